/*
 * Keeps the client's subscriptions merged by subscribe class and topic, and turns pending changes
 * into request packets. Subscribers register in subscriberList. subscribe, unSubscribe and
 * cancelSubscribe find an entry in a sorted list of merged topics by binary search, and
 * cancelAllSubscribe scans that list; each changes it under lockObj and then signals the notifier
 * outside the lock. serializeAllSubscribe emits at most one merged topic per call, and
 * updateCompleteTag updates each merged topic's state. pushPublishInfo routes incoming
 * publications by subscribe id to each topic's publish delegate.
 */
package network.sky.subscribe;

import java.util.Vector;

import network.sky.data.PacketStream;
import network.sky.intf.ISkySubscribeNotifier;
import network.sky.subscribe.intf.ISubscribeContent;
import network.sky.subscribe.intf.ISubscribeTopic;
import network.sky.subscribe.intf.ISubscriber;

import util.Assist;
import util.NumberUtils;
import util.Threading;

public class SubscribeManager
{
    /**
     * Pause passed to Assist.sleep between checks while cancelAllSubscribe waits for the
     * sub-thread to report it has finished.
     */
    private final int SUBSCRIBE_SLEEP = 10;    //等待循环的间隙时间

    private ISkySubscribeNotifier notifier;            //网络通知器
    /**
     * Source of subscribe ids; subscribe draws one id only when it creates a new merged topic, so
     * subscribers sharing a topic share its id.
     */
    private SubscribeNumberPool subscribeNumberPool;  //编号池
    /**
     * Holds ISubscriber objects; a subscriber's index is its position here, and that position
     * shifts down when an earlier subscriber is removed.
     */
    private Vector subscriberList;                    //订阅者列表
    /**
     * ComplexSubscribeTopic entries kept in compareTopic order (class first, then topic);
     * binaryPosion relies on this order, and subscribe inserts only at the index binaryPosion
     * returns.
     */
    private Vector complexTopicList;                  //订阅主题列表
    /**
     * Monitor guarding complexTopicList; the synchronized methods also lock this instance, so
     * serializeAllSubscribe, updateCompleteTag and clearUnAvailableContent hold both locks.
     */
    private Threading lockObj;

    public SubscribeManager(ISkySubscribeNotifier aNotifier)
    {
        notifier = aNotifier;
        subscribeNumberPool = new SubscribeNumberPool();
        subscriberList = new Vector();
        complexTopicList = new Vector();
        lockObj = new Threading();
    }

    /**
     * 比较两个订阅主题，先比较订阅级别，其次逐个比较主题内容，最后比较主题个数
     * 返回值为 1-大于;0-等于;-1-小于
     *
     * @param subscribeClass1
     * @param subscribeClass2
     * @param subscribeTopic1
     * @param subscribeTopic2
     * @return
     */
    private int compareTopic(byte subscribeClass1, byte subscribeClass2, ISubscribeTopic subscribeTopic1, ISubscribeTopic subscribeTopic2)
    {
        //比较订阅级别
        if (subscribeClass1 < subscribeClass2)
            return -1;
        else if (subscribeClass1 > subscribeClass2)
            return 1;
        else
        {
            // Counts become last indices, so only the positions both topics have are compared, and
            // a tie there falls through to the length check below. Example: equal class, topic A
            // has ids [5,7] and B has [5] with equal values, so the loop breaks at i=1 and
            // maxIndex 1 > 0 returns 1.
            int maxIndex1 = subscribeTopic1.getCount() - 1;
            int maxIndex2 = subscribeTopic2.getCount() - 1;
            for (int i = 0; i <= maxIndex1; i++){
                if(i > maxIndex2)
                    break;
                short indicatorId1 = subscribeTopic1.getIndicatorId(i);
                short indicatorId2 = subscribeTopic2.getIndicatorId(i);
                // Indicator ids compare as signed shorts, the same ascending order SubscribeTopic
                // keeps its records in.
                if(indicatorId1 < indicatorId2)
                    return -1;
                else if(indicatorId1 > indicatorId2)
                    return 1;
                else{
                    Vector indicatorValueList1 = subscribeTopic1.getIndicatorValueList(i);
                    Vector indicatorValueList2 = subscribeTopic2.getIndicatorValueList(i);
                    int compareRet = compareValueList(indicatorValueList1, indicatorValueList2);
                    if(compareRet != 0)
                        return compareRet;
                }
            }
            if(maxIndex1 < maxIndex2)
                return -1;
            else if(maxIndex1 > maxIndex2)
                return 1;
            else
                return 0;
        }
    }

    /**
     * 比较两个列表的大小，返回值为 1-大于;0-等于;-1-小于
     * @param valueList1
     * @param valueList2
     * @return
     */
    private int compareValueList(Vector valueList1, Vector valueList2)
    {
        // Same prefix-then-length scheme as compareTopic, applied to the string values of one
        // indicator position.
        int maxIndex1 = valueList1.size() - 1;
        int maxIndex2 = valueList2.size() - 1;
        int ret = 0;
        for (int i = 0; i <= maxIndex1; i++){
            if(i > maxIndex2)
                break;
            String value1 = (String)valueList1.elementAt(i);
            String value2 = (String)valueList2.elementAt(i);
            // String.compareTo returns a character or length difference, so this method can return
            // any positive or negative value; binaryPosion uses only its sign or zero.
            ret = value1.compareTo(value2);
            if(ret != 0)
                return ret;
        }
        if(maxIndex1 < maxIndex2)
            return -1;
        else if(maxIndex1 > maxIndex2)
            return 1;
        else
            return 0;
    }

    /**
     * 二分查找(查找指定记录在列表中的位置)
     *
     * @param subscribeClass
     * @param subscribeTopic
     * @return
     */
    private ComplexReturnAssist binaryPosion(byte subscribeClass, ISubscribeTopic subscribeTopic)
    {
        // On a match, index is that entry and exist is true; otherwise index ends at the insertion
        // point that keeps the list sorted. Example: classes [1,3], seeking 2: mid 0 compares
        // lower so lo=1 and index 1; mid 1 compares higher so hi=0 and index stays 1, between
        // them.
        ComplexReturnAssist ra = new ComplexReturnAssist();
        int lo = 0;
        int hi = complexTopicList.size() - 1;
        while (lo <= hi)
        {
            int mid = (hi + lo) / 2;
            byte tmpSubscribeClass = ((ComplexSubscribeTopic) complexTopicList.elementAt(mid)).getSubscribeClass();
            ISubscribeTopic tmpSubscribeTopic = ((ComplexSubscribeTopic) complexTopicList.elementAt(mid)).getSubscribeTopic();
            // The list entry is passed first, so a negative result means the entry sorts before
            // the sought topic and the search moves right.
            int retValue = compareTopic(tmpSubscribeClass, subscribeClass, tmpSubscribeTopic, subscribeTopic);
            if (retValue == 0)
            {
                ra.setIndex(mid);
                ra.setExist(true);
                break;
            } else if (retValue < 0)
            {
                lo = mid + 1;
                ra.setIndex(lo);
            } else
            {
                hi = mid - 1;
                ra.setIndex(mid);
            }
        }
        return ra;
    }

    /**
     * 生成订阅号
     * @return
     */
    private short generateSubscribeId()
    {
        // Ids come from the head of the pool's queue, starting at 1.
        return subscribeNumberPool.applyNum();
    }

    /**
     * 根据订阅主题，合并订阅内容（入参是具体的一个订阅请求）
     * @param aSubscriber       订阅者
     * @param subscriberIndex   订阅者标识(指定是订阅者列表中的哪一个订阅者)
     */
    protected void subscribe(ISubscriber aSubscriber, int subscriberIndex)
    {
        synchronized(lockObj)    {
            ISubscribeTopic tmpSubscribeTopic = aSubscriber.getSubscribeTopic(subscriberIndex);
            ISubscribeContent tmpSubscribeContent = aSubscriber.getSubscribeContent(subscriberIndex);
            // Class plus topic decide which merged topic this request joins; the content is what
            // gets merged into it.
            ComplexReturnAssist ra = binaryPosion(aSubscriber.getSubscribeClass(), tmpSubscribeTopic);
            ComplexSubscribeTopic complexSubscribeTopic = null;
            if (ra.isExist())
            {
                //如果存在合并主题，则进行内容合并，不存在，则新增合并主题
                complexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(ra.getIndex());
            } else
            {
                //生成订阅号
                short subscribeId = generateSubscribeId();
                // A new merged topic is inserted at the position binaryPosion gave, keeping
                // complexTopicList sorted for later searches.
                complexSubscribeTopic = new ComplexSubscribeTopic(subscribeId, aSubscriber.getSubscribeClass(), tmpSubscribeTopic);
                complexTopicList.insertElementAt(complexSubscribeTopic, ra.getIndex());
            }
            // Content is merged in both branches, so two subscribers with the same class and topic
            // end up under one subscribe id.
            complexSubscribeTopic.add(tmpSubscribeTopic, tmpSubscribeContent);
        }

        //通知发送订阅, 发送订阅信号
        ComplexReturnAssist assist = new ComplexReturnAssist();
        // Signalled after lockObj is released, on every call, including when the request only
        // merged into an existing topic.
        notifier.sendSubscribeSignal(assist);
    }

    /**
     * 启动线程，对所有订阅者重新订阅
     */
    public void reSubscribeAll(){
        // The thread receives this manager and the subscriberList vector itself.
        new ReSubScriberThread(this, subscriberList).start();
    }

    /**
     * 订阅者对具体某个订阅的退订(处理逻辑为否决列表和移除列表)
     *
     * @param aSubscriber
     * @param subscriberIndex
     */
    protected void unSubscribe(ISubscriber aSubscriber, int subscriberIndex)
    {
        // Declared outside the lock because its exist flag decides, after unlocking, whether to
        // signal.
        ComplexReturnAssist ra = new ComplexReturnAssist();
        synchronized(lockObj)    {
            ISubscribeTopic tmpSubscribeTopic = aSubscriber.getSubscribeTopic(subscriberIndex);
            ISubscribeContent tmpSubscribeContent = aSubscriber.getSubscribeContent(subscriberIndex);
            ra = binaryPosion(aSubscriber.getSubscribeClass(), tmpSubscribeTopic);
            if (ra.isExist())
            {
                //如果存在合并主题，则从中删除该订阅内容
                ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(ra.getIndex());
                // Only this subscriber's topic and content are taken out; the merged topic stays
                // in the list even at zero count, whereas cancelSubscribe removes it.
                complexSubscribeTopic.delete(tmpSubscribeTopic, tmpSubscribeContent);
                if (complexSubscribeTopic.getSubscribeCount() <= 0){
                    //不删除，延迟退订
                }
            }
        }

        //通知发送订阅
        if(ra.isExist()){
            // No signal when no matching merged topic was found.
            ComplexReturnAssist assist = new ComplexReturnAssist();
            notifier.sendSubscribeSignal(assist);		//考虑是否使用上面的ra作为param
        }
    }

    /**
     * 订阅者退订单个独立的订阅，将其从订阅者的合并主题中删除（这里有特殊处理，是全删，不留一点痕迹）
     * @param aSubscriber
     * @param subscriberIndex
     */
    protected void cancelSubscribe(ISubscriber aSubscriber, int subscriberIndex)
    {
        ComplexReturnAssist ra = new ComplexReturnAssist();
        synchronized(lockObj)    {
            ISubscribeTopic tmpSubscribeTopic = aSubscriber.getSubscribeTopic(subscriberIndex);
            ra = binaryPosion(aSubscriber.getSubscribeClass(), tmpSubscribeTopic);
            if (ra.isExist())
            {
                //如果存在合并主题，则删除该主题，合并主题为空时移除
                ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(ra.getIndex());
                // delete is given only the topic, not its content, and the merged topic leaves the
                // list once its subscribe count reaches zero.
                complexSubscribeTopic.delete(tmpSubscribeTopic);
                if (complexSubscribeTopic.getSubscribeCount() <= 0)
                    complexTopicList.removeElementAt(ra.getIndex());
            }
        }

        //通知发送订阅
        if(ra.isExist()){
            ComplexReturnAssist assist = new ComplexReturnAssist();
            notifier.sendSubscribeSignal(assist);		//考虑是否使用上面的ra作为param
        }
    }

    /**
     * 退订一个订阅者对所有订阅内容的退订(这里有特殊处理，是全删，不留一点痕迹)
     * 发送订阅信号后阻塞，直到子线程完成
     */
    protected void cancelAllSubscribe(ISubscriber aSubscriber)
    {
        synchronized(lockObj)    {
            // Each of the subscriber's topics is passed to delete on every merged topic by a
            // linear scan, not by binary search.
            for (int i = 0; i < aSubscriber.getCount(); i++)
            {
                ISubscribeTopic tmpSubscribeTopic = aSubscriber.getSubscribeTopic(i);
                for (int j = 0; j < complexTopicList.size(); j++)
                {
                    ComplexSubscribeTopic complexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(j);
                    complexSubscribeTopic.delete(tmpSubscribeTopic);
                    if (complexSubscribeTopic.getSubscribeCount() <= 0)
                    {
                        complexTopicList.removeElementAt(j);
                        // Stepping back after removeElementAt keeps j on the entry that shifted
                        // into the removed slot; without it that entry would be skipped.
                        j--;
                    }
                }
            }
        }

        //通知发送订阅
        ComplexReturnAssist assist = new ComplexReturnAssist();
        // The assist given to the notifier is the one whose sub-thread-finished flag is polled
        // below.
        notifier.sendSubscribeSignal(assist);

        // Blocks the caller, sleeping SUBSCRIBE_SLEEP between checks, until that flag is set; an
        // interrupt is printed and polling continues.
        while (assist.isSubThreadFinish() != true)
        {
            if (assist.isSubThreadFinish())
                break;
            else
                try
                {
                    Assist.sleep(SUBSCRIBE_SLEEP);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
        }
    }

    /**
     * 添加订阅者
     *
     * @param aSubscriber
     * @return 订阅者在列表中的位置
     */
    public synchronized int addSubscriber(ISubscriber aSubscriber)
    {
        // indexOf compares with equals, so a subscriber already present keeps its index and is not
        // added twice.
        int index = search(aSubscriber);
        if (index == -1)
        {
            subscriberList.addElement(aSubscriber);
            // New subscribers go at the end, so the returned index is the last position.
            index = subscriberList.size() - 1;
        }
        return index;
    }

    public ISubscriber getSubscriber(int aIndex){
        // Out-of-range indexes, including the -1 that search returns for an absent subscriber,
        // give null instead of throwing.
        if (aIndex >= 0 && aIndex < subscriberList.size())
            return (ISubscriber) subscriberList.elementAt(aIndex);
        else return null;
    }

    private int search(ISubscriber aSubscriber)
    {
        return subscriberList.indexOf(aSubscriber);
    }

    /**
     * 移除订阅者
     * @param aSubscriber
     * @return
     */
    public synchronized int removeSubscriber(ISubscriber aSubscriber)
    {
        // Returns -1 when absent; a removal shifts every later subscriber's index down by one.
        int index = search(aSubscriber);
        if (index != -1)
            subscriberList.removeElementAt(index);
        return index;
    }

    /**
     * 清空所有订阅主题
     */
    public void clearAllComplexTopic(){
        // Drops every merged topic without passing its subscribe id to returnNum.
        complexTopicList.removeAllElements();
    }

    /**
     * 序列化所有需要发送给服务端的数据包
     * @param buffer
     */
    public synchronized boolean serializeAllSubscribe(PacketStream buffer)
    {
        // Each category gets its own stream so its leading count can be overwritten at offset 0
        // before the streams are joined.
        boolean ret = false;
        PacketStream tmpSubscribeBuffer = new PacketStream();
        PacketStream tmpCancelSubscribeBuffer = new PacketStream();
        PacketStream tmpIncreSubscribeBuffer = new PacketStream();
        try
        {
            synchronized(lockObj)    {
                ret = serializeSubscribe(tmpSubscribeBuffer, tmpCancelSubscribeBuffer, tmpIncreSubscribeBuffer);
            }
            // Output is appended only when there is something to send, in the fixed order
            // subscribe, cancel, incremental; each part begins with its two-byte count, which
            // stays zero when that part is empty.
            if (ret)
            {
                //将数据打入数据区
                buffer.appendStream(tmpSubscribeBuffer);
                buffer.appendStream(tmpCancelSubscribeBuffer);
                buffer.appendStream(tmpIncreSubscribeBuffer);
            }
        } catch (Exception e)
        {
            // Any exception makes the method report false.
            e.printStackTrace();
            ret = false;
        } finally
        {
            // The temporary streams are closed on every path, success or failure.
            tmpSubscribeBuffer.close();
            tmpCancelSubscribeBuffer.close();
            tmpIncreSubscribeBuffer.close();
        }
        return ret;
    }

    /**
     * 序列化订阅、取消订阅、增量的信息
     * @param subscribeStream
     * @param cancelSubscribeStream
     * @param increSubscribeStream
     * @return
     */
    private boolean serializeSubscribe(PacketStream subscribeStream, PacketStream cancelSubscribeStream, PacketStream increSubscribeStream)
    {
        try
        {
            // Scratch buffers into which a merged topic writes its pending subscribe and
            // unsubscribe content, copied out by whichever branch applies.
            PacketStream tmpSubscribeContentBuffer = new PacketStream();
            PacketStream tmpUnSubscribeContentBuffer = new PacketStream();
            //先写入占位的个数，后面回写实际值
            short tmpSubscribeCount = 0;
            subscribeStream.writeShort(tmpSubscribeCount);
            short tmpCancelSubscribeCount = 0;
            cancelSubscribeStream.writeShort(tmpCancelSubscribeCount);
            short tmpIncreSubscribeCount = 0;
            increSubscribeStream.writeShort(tmpIncreSubscribeCount);

            for (int i = 0; i < complexTopicList.size(); i++)
            {
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(i);
                // Content is serialized before the branch test, and the merged content's flags
                // then choose one of three outputs or none.
                tmpComplexSubscribeTopic.getMergedContent().serializeSubscribeContent(tmpSubscribeContentBuffer, tmpUnSubscribeContentBuffer);
                boolean tmpEverSubscribe = tmpComplexSubscribeTopic.getMergedContent().isEverSubscribe();
                int tmpSubscribeContentCount = tmpComplexSubscribeTopic.getMergedContent().getSubscribeContentCount();
                int tmpUnSubscribeContentCount = tmpComplexSubscribeTopic.getMergedContent().getUnSubscribeContentCount();
                boolean tmpNeedCancelSubscribe = tmpComplexSubscribeTopic.getMergedContent().isNeedCancelSubscribe();
                // A topic never subscribed before that has pending content becomes a full
                // subscribe entry: id, class, indicators with their values, then content count and
                // content.
                if ((!tmpEverSubscribe) && (tmpSubscribeContentCount > 0))
                {
                    //构造请求封包中订阅的字段
                    //订阅被合并订阅主题的id
                    subscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    //被合并订阅主题的订阅级别
                    subscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());
                    //写入主题的个数（主要用于字段标识的集合）
                    subscribeStream.writeShort((short)(tmpComplexSubscribeTopic.getSubscribeTopic().getCount()));
                    // For each indicator position: its id, its value count, then each value
                    // written as a string.
                    for (int j = 0; j <tmpComplexSubscribeTopic.getSubscribeTopic().getCount(); j++){
                        //每个主题的号段标识
                        subscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribeTopic().getIndicatorId(j));
                        Vector LIndicatorValueList = tmpComplexSubscribeTopic.getSubscribeTopic().getIndicatorValueList(j);
                        subscribeStream.writeShort((short)(LIndicatorValueList.size()));
                        for(int k = 0; k < LIndicatorValueList.size(); k ++){
                            String indicatorValue = (String)LIndicatorValueList.elementAt(k);
                            subscribeStream.writeString(indicatorValue);
                        }
                    }
                    //订阅的字段个数
                    subscribeStream.writeShort((short) tmpSubscribeContentCount);
                    //订阅的内容
                    subscribeStream.appendStream(tmpSubscribeContentBuffer);
                    tmpSubscribeCount++;
                } else if (tmpEverSubscribe && tmpNeedCancelSubscribe)
                {
                    //取消订阅的主题本身
                    cancelSubscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    // A cancel entry carries only id and class; because this test comes before the
                    // incremental one, a cancel takes priority over pending content changes.
                    cancelSubscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());
                    tmpCancelSubscribeCount++;
                } else if (tmpEverSubscribe && ((tmpSubscribeContentCount > 0) || (tmpUnSubscribeContentCount > 0)))
                {
                    //订阅的主题本身，为现有的订阅主题id
                    increSubscribeStream.writeShort(tmpComplexSubscribeTopic.getSubscribId());
                    // An incremental entry carries id, class, the added content with its count,
                    // then the removed content with its count; either count may be zero.
                    increSubscribeStream.writeByte(tmpComplexSubscribeTopic.getSubscribeClass());
                    //订阅需要增加的具体的内容个数
                    increSubscribeStream.writeShort((short) tmpSubscribeContentCount);
                    //订阅内容本身
                    increSubscribeStream.appendStream(tmpSubscribeContentBuffer);
                    //取消订阅的内容个数
                    increSubscribeStream.writeShort((short) tmpUnSubscribeContentCount);
                    //取消订阅的内容本身
                    increSubscribeStream.appendStream(tmpUnSubscribeContentBuffer);
                    tmpIncreSubscribeCount++;
                }
                //每次只序列化一个合并订阅主题
                if (tmpSubscribeCount > 0 || tmpCancelSubscribeCount > 0 || tmpIncreSubscribeCount > 0)
                    break;
            }

            // When no merged topic matched any branch, false tells serializeAllSubscribe to append
            // nothing.
            if ((tmpSubscribeCount <= 0) && (tmpIncreSubscribeCount <= 0) && (tmpCancelSubscribeCount <= 0))
                return false;

            if (tmpSubscribeCount > 0)
            {
                //在开头位置回写实际统计的个数
                byte[] tempBytes = NumberUtils.toBytes(tmpSubscribeCount, 2, true);
                // NumberUtils.toBytes gives a two-byte count that overwrites the placeholder at
                // offset 0; since the loop stops after one emitted topic, the value written here
                // is 1.
                subscribeStream.replaceByte(tempBytes, 0);
            }

            if (tmpCancelSubscribeCount > 0)
            {
                //在开头位置回写实际统计的个数
                byte[] tempBytes = NumberUtils.toBytes(tmpCancelSubscribeCount, 2, true);
                cancelSubscribeStream.replaceByte(tempBytes, 0);
            }

            if (tmpIncreSubscribeCount > 0)
            {
                //在开头位置回写实际统计的个数
                byte[] tempBytes = NumberUtils.toBytes(tmpIncreSubscribeCount, 2, true);
                increSubscribeStream.replaceByte(tempBytes, 0);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 订阅更新后调用，已事先退订的状态、事先订阅的状态更新
     */
    public synchronized void updateCompleteTag(){
        // Every merged topic's content updates its own state while both locks are held.
        synchronized(lockObj)    {
        for (int i = 0; i < complexTopicList.size(); i++){
            ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(i);
            tmpComplexSubscribeTopic.getMergedContent().updateCompleteTag();
        }
        }
    }

    /**
     * 在重连网络的情况下，需要将所有已处于订阅状态的合并订阅主题的事先订阅过的标记清除
     */
    public synchronized void resetCompleteTag(){
        // Visits every merged topic and passes the reset to its merged content; it holds this
        // instance's monitor but not lockObj.
        for (int i = 0; i < complexTopicList.size(); i++){
            ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(i);
            tmpComplexSubscribeTopic.getMergedContent().resetCompleteTag();
        }
    }

    /**
     * 清空无效的合并订阅主题帧（主题及挂在主题下的内容都删除掉）
     */
    public synchronized void clearUnAvailableContent(){
        synchronized(lockObj)    {
        // Iterates from the end so removeElementAt does not shift entries still to be visited.
        for (int i = complexTopicList.size() - 1; i >= 0; i--){
            ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic) complexTopicList.elementAt(i);
            // The merged content clears its invalid parts and reports whether the whole merged
            // topic should be dropped.
            boolean removeFlag = tmpComplexSubscribeTopic.getMergedContent().clearUnAvailabeContent();
            if(removeFlag){
                complexTopicList.removeElementAt(i);
            }
        }
        }
    }

    /* 发布接口 */
    /**
     * 推送发布信息，根据订阅号寻找订阅主题，并进行回调推送（推送不在锁中进行）
     * @param subscribeId
     * @param publishInfo
     */
    public void pushPublishInfo(short subscribeId, PacketStream publishInfo){
        // Matching topics are copied out under lockObj, so the callbacks below run with the lock
        // released and other threads can use the list meanwhile.
        Vector tmpSubscribeTopicList = new Vector();
        synchronized(lockObj){
            for(int i = 0; i < complexTopicList.size(); i++){
                ComplexSubscribeTopic tmpComplexSubscribeTopic = (ComplexSubscribeTopic)complexTopicList.elementAt(i);
                // The whole list is scanned rather than stopping at the first match, and only
                // topics that have a delegate are collected.
                if(subscribeId == tmpComplexSubscribeTopic.getSubscribId()){
                    for(int j = 0; j < tmpComplexSubscribeTopic.getSubscribeCount(); j++){
                        ISubscribeTopic tmpSubscribeTopic = tmpComplexSubscribeTopic.getTopicObject(j);
                        //只将需要进行通知的队列进行存储
                        if (tmpSubscribeTopic.getPublishDelegate() != null)
                            tmpSubscribeTopicList.addElement(tmpSubscribeTopic);
                    }
                }
            }
        }

        //回调推送
        for(int i = 0; i < tmpSubscribeTopicList.size(); i++){
            ISubscribeTopic tmpSubscribeTopic = (ISubscribeTopic)tmpSubscribeTopicList.elementAt(i);
            try{
                // Each callback gets the same publishInfo stream; an exception from one is printed
                // and the remaining callbacks still run.
                tmpSubscribeTopic.getPublishDelegate().onPublish(publishInfo);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        tmpSubscribeTopicList.removeAllElements();
    }
}
