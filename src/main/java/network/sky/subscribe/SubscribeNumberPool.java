/*
 * Hands out numbers from a FIFO queue that grows on demand, starting at 1; returnNum appends to
 * the tail, so a returned number is reused only after the numbers queued ahead of it.
 */
package network.sky.subscribe;

import java.util.Vector;

public class SubscribeNumberPool {

	private int capacity = 0;
	private Vector availableNumQueue = new Vector();
	
	protected void setCapacity(int newCapacity){
		// Queues capacity+1 through newCapacity, so a first growth from 0 to 64 queues 1 to 64.
		for(int i = capacity; i < newCapacity; i++){
			Integer value = new Integer(i + 1);
			availableNumQueue.addElement(value);
		}
		capacity = newCapacity;
	}
	
	protected void grow(){
		int delta;
		// Growth is 64 while capacity is at most 64, then capacity/64: 0 to 64, 64 to 128, then
		// 130, 132 and so on.
		if(capacity > 64)
			delta = capacity / 64;
		else 
			delta = 64;
		setCapacity(capacity + delta);
	}
	
	protected void clearQueue(){
		availableNumQueue.removeAllElements();
	}
	
	public short applyNum(){
        if (availableNumQueue.size() <= 0){
    		grow();
    		if(capacity > java.lang.Integer.MAX_VALUE){
    			return -1;
    		}
        }
        Integer tempObj = (Integer)availableNumQueue.elementAt(0);
        // The queued Integer is narrowed to short for the caller.
        short shortValue = (short)tempObj.intValue();
        availableNumQueue.removeElementAt(0);
        return shortValue;
	}
	
	public void returnNum(short num){
		Integer value = new Integer(num);
		availableNumQueue.addElement(value);
	}
}
