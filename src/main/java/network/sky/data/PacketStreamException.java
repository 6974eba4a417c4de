/*
 * Checked exception that PacketStream reads throw when fewer bytes remain than the read needs.
 */
package network.sky.data;

public class PacketStreamException extends Exception 
{

	/**
	 * serialVersion
	 */
	private static final long serialVersionUID = -969116963936600191L;

	public PacketStreamException(int available)
	{
		super("PacketStreamException: available is less than "+available);
	}
	
}
