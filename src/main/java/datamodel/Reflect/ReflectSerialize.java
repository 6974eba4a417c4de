/*
 * Serializes an object graph into a PacketStream by reflection, field by field in name order, and
 * hands the resulting bytes to a SkyReqData. Serialize opens the stream and calls copy, which
 * reads each field through its public getter and lets PropertyModel write or measure plain values.
 * It branches on marker types for arrays, length-prefixed strings, presence flags and fund-invest
 * records. Objects whose superclass is SizeModel are first measured in a recursive size-only pass;
 * their byte count is cached on the object and written ahead of their fields. The static
 * getSizeCount and the shared PropertyModel carry state between the recursive calls.
 */
package datamodel.Reflect;

import data.network.SkyReqData;
import data.skydata.FundTermlyInvestInfo;

import datamodel.sky.serializeData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import network.sky.data.PacketStream;

/**
 * 对数据序列化---（复杂类型使用sizemodel）--（字符串类型使用StringSizeModel）---（枚举类型使用ZeroOneModel）
 * 反射序列化。
 */
public class ReflectSerialize {

    /**
     * Depth of nested size-only passes; 0 marks the outermost one, which restarts its count at 0
     * and writes the size it finds. Being static, it is shared by every instance.
     */
    public static int getSizeCount;                 //计算大小需要
    /**
     * Holds the PacketStream of the current call and does the per-field writing and measuring;
     * copy and ITableSerialize both go through it.
     */
    private PropertyModel modelReflect = new PropertyModel();

    public ReflectSerialize() {
    }

    /**
     * 序列化对象，结果写入SkyReqData
     *
     * @param obj
     * @param data
     * @return
     */
    public boolean Serialize(Object obj, SkyReqData data) {
        // Any exception from reflection or writing, such as a field without a public getter or
        // setter, is printed and the method returns false.
        boolean result = false;
        try {
            //调用copy函数---可计算大小
            getSizeCount = 0;
            // A fresh stream per call; it must be attached to modelReflect before copy runs,
            // because every write goes through modelReflect.
            PacketStream mPack = new PacketStream();
            modelReflect.setPacketStream(mPack);
            copy(obj, false, false, 0);
            // Length and bytes are read only after the whole graph has been written, and the
            // stream is closed afterwards.
            data.bodysize = mPack.getLength();
            data.body = mPack.getByte();
            mPack.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * obj 一个对象；
     * getsize 是否计算大小；
     * start 判断是否开始读取了；
     * len 当前数据包的总偏移量；
     *
     * @param obj
     * @param getsize 是否计算大小；
     * @param start   判断是否开始读取了
     * @param len     当前数据包的总偏移量
     * @return Object
     * @throws IllegalArgumentException
     * @throws SecurityException
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public Object copy(Object obj, boolean getsize, boolean start, int len) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // size is the running byte count in the size-only pass and the stream offset in the write
        // pass; it becomes the return value.
        int size = len;
        /**
         * 判断是否为空，然后复杂类型调用，然后设置SizeModel的默认值，递归调用，直到基本类型。
         */
        if (obj == null) {
            return null;
        }


        Class classType = obj.getClass();
        /**
         * 计算大小的方式
         */
        if (classType.getSuperclass().getSimpleName().equals("SizeModel") && !start) {

            // This block runs only when start is false; the inner measuring call passes start=true
            // so the same object is not measured twice. A cached size (getA_cal true) is written
            // straight away.
            Method methodgetAcal = classType.getSuperclass().getMethod("getA_cal");
            Object fieldA_cal = methodgetAcal.invoke(obj);
            if ((boolean) fieldA_cal) {

                Method methodgetSize = classType.getSuperclass().getMethod("getB_size");
                Object fieldSize = methodgetSize.invoke(obj);
                modelReflect.writeClassSize((int) fieldSize);

            } else {
                // Not measured yet: the outermost pass (count 0) counts from 0 instead of the
                // caller's offset, while nested passes keep adding to the caller's running total.
                // The 4 covers the size prefix itself, so an outermost object whose fields take 12
                // bytes measures 16.
                if (getSizeCount == 0)
                    size = 0;
                getSizeCount++;
                size = size + 4;
                size = (int) copy(obj, true, true, size);
                getSizeCount--;
                // The measured size is cached on the object through setA_cal and setB_size, so
                // later passes write it without measuring again.
                Method methodsetAcal = classType.getSuperclass().getMethod("setA_cal", boolean.class);
                Boolean res = true;
                methodsetAcal.invoke(obj, res);
                Method methodsetSize = classType.getSuperclass().getMethod("setB_size", int.class);
                Integer res1 = size;
                methodsetSize.invoke(obj, res1);
                // Inside an enclosing measurement only the size is returned; nothing is written
                // and the fields are not walked here.
                if (getSizeCount != 0)
                    return size;
                // Outermost case: the size is written before the fields, and the loop below then
                // runs in write mode with getsize forced to false.
                Method methodgetSize = classType.getSuperclass().getMethod("getB_size");
                Object fieldSize = methodgetSize.invoke(obj);
                modelReflect.writeClassSize((int) fieldSize);

                modelReflect.writeClassSize((int) fieldSize);
                getsize = false;

            }
        }


        /**
         * 从class中获取字段跟方法；
         */
        Field[] property = classType.getDeclaredFields();
        // Fields go in Collator order of their names, which fixes the wire order and decides which
        // field counts as the next one for the StringSizeModel and ZeroOneModel markers. Fields
        // declared on a superclass such as SizeModel are not in the list.
        property = sortProperty(property);


        classType.getDeclaredMethods();

        // Collects each field's type; the array is stored on modelReflect after the loop.
        Object[] propertys = new Object[property.length];

        for (int i = 0; i < property.length; i++) {

            Field field = property[i];

            String fieldName = field.getName();

            propertys[i] = field.getType();


            // Accessor names come from capitalising the first letter, so a field count needs a
            // public getCount and a setCount taking the field's exact type. A missing one throws
            // NoSuchMethodException out of copy.
            String stringLetter = fieldName.substring(0, 1).toUpperCase();
            String getName = "get" + stringLetter + fieldName.substring(1);
            String setName = "set" + stringLetter + fieldName.substring(1);

            //获取数据；setter 必须存在
            Method getMethod = classType.getMethod(getName);
            classType.getMethod(setName, field.getType());
            Object fieldvalue = getMethod.invoke(obj);


            Object tempObj;
            if (getsize) {
                tempObj = modelReflect.GetSize(field, fieldvalue);                 //此层统计每一个字段的大小以后则递归方法覆盖统计递归方法的长度。
            } else {
                tempObj = modelReflect.WriteByte(field, fieldvalue);

            }
            //当为null的时候，表示非基本类型
            if (tempObj == null) {
                //判断在线数组类型；
                if (field.getType().isArray()) {

                    // getSimpleName of an array type ends in [], so this test holds for any array
                    // field.
                    String temp = field.getType().getSimpleName();
                    if (temp.indexOf("[]") > 0) {
                        String getNameTemp = "get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
                        Method getMethodTemp = classType.getMethod(getNameTemp);
                        fieldvalue = getMethodTemp.invoke(obj);
                        Object[] TempArray = (Object[]) fieldvalue;
                        // Array layout: the total size, then the element count, then each element
                        // through ITableSerialize. sel starts at 4 and adds each element's
                        // measured size, so two 6-byte elements give 16.
                        int sel = 4;
                        Object childPorperty;
                        for (int j = 0; j < TempArray.length; j++) {
                            // This pass only measures (calsize true); the elements are walked a
                            // second time below to write them.
                            childPorperty = ITableSerialize(TempArray[j], true);
                            sel = sel + (int) childPorperty;
                        }

                        modelReflect.writeClassSize(sel);

                        modelReflect.writeIArraySize(TempArray.length);
                        for (int j = 0; j < TempArray.length; j++) {
                            ITableSerialize(TempArray[j], false);
                        }
                    }

                }
                //判断在线字符变量类型
                else if (field.getType().getSimpleName().equals("StringSizeModel")) {

                    // A StringSizeModel field is a marker: its size prefix is the measured size of
                    // the field that follows it in sorted order. That field's own value is written
                    // when the loop reaches it.
                    Field tempfield = property[i + 1];// 取下一个字段;
                    String tempfieldName = tempfield.getName();
                    String tempstringLetter = tempfieldName.substring(0, 1).toUpperCase();
                    String tempgetName = "get" + tempstringLetter + tempfieldName.substring(1);
                    Method tempgetMethod = classType.getMethod(tempgetName);
                    Object tempvalue = tempgetMethod.invoke(obj);
                    tempObj = modelReflect.GetSize(tempfield, tempvalue);      //此层统计每一个字段的大小以后则递归方法覆盖统计递归方法的长度。

                    modelReflect.writeClassSize((int) tempObj);     //写入固定字节数

                }
                //序列化SkyFundTermlyInvestInfo结构
                else if (field.getType().getSimpleName().equals("SkyFundTermlyInvestInfo")) {


                    // GetFundTermlyInvestInfoSize returns the total length and fills classlen; the
                    // three offsets are used only when it holds exactly three entries, otherwise
                    // they stay 0.
                    int Charge1offset = 0;
                    int Charge2offset = 0;
                    int extendInfoLen = 0;
                    int fundInvestInfolen = 0;
                    ArrayList<Integer> classlen = new ArrayList<Integer>();
                    fundInvestInfolen = serializeData.GetFundTermlyInvestInfoSize((FundTermlyInvestInfo) fieldvalue, classlen);
                    if (classlen.size() == 3) {
                        Charge1offset = classlen.get(0);
                        Charge2offset = classlen.get(1);
                        extendInfoLen = classlen.get(2);
                    }

                    // The record is written straight into the shared stream by serializeData
                    // rather than through modelReflect's field writers.
                    serializeData.serializeFundTermlyInvestInfo(modelReflect.getPacketStream(), (FundTermlyInvestInfo) fieldvalue, fundInvestInfolen, Charge1offset, Charge2offset, extendInfoLen);
                }
                //判断在线枚举类型
                else if (field.getType().getSimpleName().equals("ZeroOneModel")) {

                    // ZeroOneModel marks presence: one is written when the following field's value
                    // is non-null, and zero otherwise.
                    Field tempfield = property[i + 1];// 取下一个字段;
                    String tempfieldName = tempfield.getName();
                    String tempstringLetter = tempfieldName.substring(0, 1).toUpperCase();
                    String tempgetName = "get" + tempstringLetter + tempfieldName.substring(1);
                    Method tempgetMethod = classType.getMethod(tempgetName);
                    Object tempvalue = tempgetMethod.invoke(obj);

                    if (tempvalue != null) {
                        modelReflect.writeOne();

                    } else {
                        modelReflect.writeZero();

                    }

                }
                //复杂类型；
                else {

                    // Nested objects recurse. The size pass threads the running total through and
                    // takes back the child's total; the write pass hands over the current offset
                    // and resumes from the offset after the child is written.
                    if (getsize) {
                        Object childPorperty = copy(fieldvalue, true, false, size);                     //递归方法，对复杂类型进行处理；
                        size = (int) childPorperty;
                    } else {
                        copy(fieldvalue, false, false, modelReflect.getPacketStreamOffset());
                        size = modelReflect.getPacketStreamOffset();
                    }
                }
            } else {

                // Fixed-size values add their size in the size pass, or take the stream offset
                // after writing in the write pass.
                if (getsize) {
                    size = size + ((int) tempObj);                 //此层统计有固定大小的值得。---只叠加。
                } else {
                    size = modelReflect.getPacketStreamOffset();
                }
            }


        }
        // Assigned after the loop, so once Serialize returns it holds the field types of the
        // top-level object, whose call finishes last.
        modelReflect.propertys = propertys;

        // Returns the running size in the size pass or the stream offset in the write pass; only a
        // null obj returns null.
        return size;
    }

    /**
     * 基本类型序列化
     *
     * @param obj
     * @param calsize 是否计算大小
     * @return
     */
    public Object ITableSerialize(Object obj, boolean calsize) {

        /**
         * 从class中获取字段跟方法；
         */
        Field[] property = obj.getClass().getDeclaredFields();
        // Array elements are walked in the same name order as copy, and each field is read through
        // its getter.
        property = sortProperty(property);
        int size = 0;
        for (int i = 0; i < property.length; i++) {

            Field field = property[i];
            String fieldName = field.getName();


            String stringLetter = fieldName.substring(0, 1).toUpperCase();
            String getName = "get" + stringLetter + fieldName.substring(1);

            //获取数据；
            Class classType = obj.getClass();
            Method getMethod = null;
            try {
                getMethod = classType.getMethod(getName);
            } catch (SecurityException e1) {
                e1.printStackTrace();
            } catch (NoSuchMethodException e1) {
                e1.printStackTrace();
            }
            Object fieldvalue = null;
            // Exceptions from invoking the getter are printed, and the value stays null before it
            // is passed on to the size or write call.
            try {
                fieldvalue = getMethod.invoke(obj);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }


            // Only the size pass accumulates; the write pass returns 0.
            if (calsize) {
                Object tempObj = modelReflect.WriteISize(field, fieldvalue);

                size = size + (int) tempObj;
            } else {

                modelReflect.WriteIByte(field, fieldvalue);

            }

        }


        return size;
    }

    //按字段名排序；
    public Field[] sortProperty(Field[] property) {
        // Names are sorted with Collator for the default locale, then each sorted name is matched
        // back to its Field. Field names within one class are unique, so each slot is filled
        // exactly once.
        String[] arr = new String[property.length];
        int k = 0;
        for (Field field : property) {
            arr[k] = field.getName();
            k++;
        }
        Comparator cmp = Collator.getInstance();

        Arrays.sort(arr, cmp);

        Field[] fieldList = new Field[property.length];
        for (int i = 0; i < fieldList.length; i++) {
            for (int j = 0; j < fieldList.length; j++) {

                if (arr[i].equals(property[j].getName())) {

                    fieldList[i] = property[j];
                }
            }

        }


        return fieldList;
    }
}
