/*
 * Groups the subscriptions made under one subscribe id and class: each added topic is paired with
 * its own content of indicator ids, and every id also feeds one shared ComplexSubscribeContent
 * with reference counts. add and the delete methods first update the topic's content through
 * contentMerge or contentSplit, which trim the caller's content to the ids that really changed.
 * Only then is that content passed to the merged content, so each topic counts at most once per
 * id.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.subscribe.intf.ISubscribeContent;
import network.sky.subscribe.intf.ISubscribeTopic;

//---------------------------------------------------------------------------
// 订阅主题对象(一个实体表述)
//---------------------------------------------------------------------------
public class ComplexSubscribeTopic{
	private ComplexSubscribeContent mergedContent = new ComplexSubscribeContent();
	private ISubscribeTopic subscribeTopic; 
	private short subscribId;
	private byte  subscribeClass;
 	/**
 	 * topicList and contentList are parallel: the content at an index belongs to the topic at the
 	 * same index.
 	 */
 	private Vector topicList;
 	private Vector contentList;
 	
 	public ComplexSubscribeTopic(short subscribeId,byte subscribeClass,ISubscribeTopic subscribeTopic){
 		// The given topic is copied pair by pair into a new SubscribeTopic, so the stored topic is
 		// a separate object from the argument.
 		this.subscribeTopic = subscribeTopicCreateAndreplicate(subscribeTopic);
 		this.subscribId = subscribeId;
 		this.subscribeClass = subscribeClass;
 		topicList = new Vector();
 		contentList = new Vector();
 	}
 	
 	private ISubscribeTopic subscribeTopicCreateAndreplicate(ISubscribeTopic source){
 		
 		ISubscribeTopic dest = new SubscribeTopic();
 		
		for(int i=0;i<source.getCount();i++){
			Vector LIndicatorValueList = source.getIndicatorValueList(i);
			for(int j=0; j<LIndicatorValueList.size(); j++){
				dest.add(source.getIndicatorId(i),(String)LIndicatorValueList.elementAt(j));
			}
		}
		return dest;
 	}
 	
 	public ComplexSubscribeContent getMergedContent(){
 		return mergedContent;
 	}
 	
 	public int getSubscribeCount(){
 		return contentList.size();
 	}
 	
 	public ISubscribeTopic getTopicObject(int aIndex){
 		if(aIndex >= 0 && aIndex < topicList.size())
 			return (ISubscribeTopic)topicList.elementAt(aIndex);
 		return null;
 	}
 	
 	private int search(ISubscribeTopic subscribeTopic){
 		// Lookup uses the topics' equals method, as Vector.indexOf does; -1 means not found.
 		return topicList.indexOf(subscribeTopic);
 	}
 
 	//合并内容对象，合并结果在content1中
 	protected void contentMerge(ISubscribeContent content1,ISubscribeContent content2){
 		// Example: content1 {1,2} and content2 {2,3} leave content1 {1,2,3} and content2 {3}, so
 		// only 3 gains a merged reference.
 		for(int index = content2.getCount() - 1;index >= 0; index--)
 			if(content1.add(content2.getIndicatorId(index)) == false)
 				content2.deleteByIndex(index);
 	}
 	 
 	//从content1中删除content2的内容项，删除结果后留在content1中
 	protected void contentSplit(ISubscribeContent content1,ISubscribeContent content2){
 		// Ids that content1 did not hold are dropped from content2, so only the ids actually
 		// removed lose a merged reference.
 		for(int index = content2.getCount() - 1;index >= 0; index--)
 			if(content1.delete(content2.getIndicatorId(index)) == false)
 				content2.deleteByIndex(index);
 	}
 	
 	//添加订阅主题及其订阅内容
 	public void add(ISubscribeTopic subscribeTopic,ISubscribeContent content){
 		int index = search(subscribeTopic);
 		if(index != -1){
 			ISubscribeContent tmpSubscribeContent = (ISubscribeContent)contentList.elementAt(index);
 			contentMerge(tmpSubscribeContent, content);
		}
 		else{
 			topicList.addElement(subscribeTopic);
 			// A new topic stores a copy, and the caller's content stays untrimmed, so each of its
 			// ids counts once.
 			contentList.addElement(content.replicate());
 		}
 		mergedContent.addContent(content);
 	}
 	
 	public void delete(ISubscribeTopic subscribeTopic, ISubscribeContent content){
 		int index = search(subscribeTopic);
 		if(index != -1){
 			ISubscribeContent tmpSubscribeContent = (ISubscribeContent)contentList.elementAt(index);
			contentSplit(tmpSubscribeContent, content);
			mergedContent.deleteContent(content);
			// A topic whose content becomes empty is removed from both lists.
			if(tmpSubscribeContent.getCount() <= 0){
				topicList.removeElementAt(index);
				contentList.removeElementAt(index);
			}
 		}	
 	}
 	
 	//移除订阅主题及其全部订阅内容
 	public void delete(ISubscribeTopic subscribeTopic){
 		int index = search(subscribeTopic);
 		if(index != -1){
 			ISubscribeContent tmpSubscribeContent = (ISubscribeContent)contentList.elementAt(index);
			// Every id the topic held loses one reference in the merged content before the topic
			// is dropped.
			mergedContent.deleteContent(tmpSubscribeContent);
			topicList.removeElementAt(index);
			contentList.removeElementAt(index);
 		}
 	}

	public short getSubscribId() {
		return subscribId;
	}

	public void setSubscribId(short subscribId) {
		this.subscribId = subscribId;
	}

	public byte getSubscribeClass() {
		return subscribeClass;
	}

	public void setSubscribeClass(byte subscribeClass) {
		this.subscribeClass = subscribeClass;
	}

	public ISubscribeTopic getSubscribeTopic() {
		return subscribeTopic;
	}

	public void setSubscribeTopic(ISubscribeTopic subscribeTopic) {
		this.subscribeTopic = subscribeTopic;
	}
}
