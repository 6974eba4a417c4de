/*
 * Maps each field of a data object to a binary read, write or size call on one shared
 * PacketStream, choosing the call by the simple name of the field's declared type. WriteISize,
 * WriteIByte, WriteByte and GetSize measure or encode one field value, setModel decodes one value,
 * and small helpers write raw markers, class sizes and array counts. copy fills an object by
 * walking its declared fields in collator-sorted name order, calling getter and setter pairs found
 * by name. Each field gets its value from setModel or, when that yields null, from a recursive
 * copy of the field's type. Every call uses the stream held in this instance, so reads advance it
 * in field order.
 */
package datamodel.Reflect;

import datamodel.sky.SkyBaseData;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import log.LogHelper;

import network.sky.data.PacketStream;

public class PropertyModel {
	
	/**
	 * Type tags compared with Class.getSimpleName() of a field's declared type, so "String[][]"
	 * matches a two-dimensional String array and "BString" matches any class with that simple
	 * name, whatever its package.
	 */
	public static String ASSIST_INT = "int";
	public static String ASSIST_BOOLEAN = "boolean";
	public static String ASSIST_LONG = "long";
	public static String ASSIST_FLOAT = "float";
	public static String ASSIST_SHORE = "short";
	public static String ASSIST_DOUBLE = "double";
	public static String ASSIST_BYTE = "byte";
	public static String ASSIST_CHAR = "char";
	public static String ASSIST_STRING = "String";
	public static String ASSIST_BSTRING = "BString";
	public static String ASSIST_BYTEARRAY = "byte[]";
	public static String ASSIST_STRINGARRAY = "String[]";
	public static String ASSIST_INTARRAY = "int[]";
	public static String ASSIST_STRINGARRAY_T = "String[][]";
	public static String ASSIST_LONGARRAY = "long[]";

	public String type;
	/**
	 * Filled by copy, here or in ReflectController, with the declared types of the copied class's
	 * fields, in sorted field-name order.
	 */
	public Object[] propertys;
	public Object model;
	/**
	 * Shared by every read and write in this class; it stays null until a non-null stream is
	 * given.
	 */
	private PacketStream stream;
	
	/**
	 * Only buf is kept; a null buf leaves the stream null.
	 */
	public PropertyModel(PacketStream buf, int offset, int size){
		if(buf!= null)
			stream = buf;
	}
	
	public PropertyModel(){
	}
	
	public void setPacketStream(PacketStream buf)
	{
		// A null argument keeps the stream already set.
		if(buf != null)
			stream = buf;
	}
	
	public PacketStream getPacketStream()
	{
		return stream;
	}
	
	public int getPacketStreamOffset()
	{
		// Reports the stream's getLength(), or 0 when no stream has been set.
		return (stream!= null)?stream.getLength():0;
	}
	
	/**
	 * 计算索引数据的长度
	 * @param field
	 * @return
	 */
	public Object WriteISize(Field field,Object obj)
	{
		Integer i = null;
		// Only String, int, boolean and byte fields get a size; any other type, or an exception
		// from the size call, leaves the result null.
		String tag = field.getType().getSimpleName();
		try{
			if (tag.toString().equals(ASSIST_STRING)) {
				i = SkyBaseData.GetIStringSize((String)obj);
			}else if(tag.toString().equals(ASSIST_INT)){
				i = SkyBaseData.GetInt32Size();
			} else if(tag.toString().equals(ASSIST_BOOLEAN)){
				i= SkyBaseData.GetBooleanSize();
			}else if(tag.toString().equals(ASSIST_BYTE)){
				i= SkyBaseData.GetByteSize();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return i;
	}
	/**
	 * 索引序列化
	 * @param field
	 * @param obj
	 * @return
	 */
	public Object WriteIByte(Field field,Object obj){
		Boolean i = null;
		// Covers the same four tags as WriteISize, using the serializeI* variants for String and
		// int but the plain serializers for boolean and byte; other types, or an exception, give
		// null.
		String tag = field.getType().getSimpleName();
		try{
			if (tag.toString().equals(ASSIST_STRING)) {
				i = SkyBaseData.serializeIString(stream,(String)obj);
			}else if(tag.toString().equals(ASSIST_INT)){
				i = SkyBaseData.serializeIInt32(stream,(Integer)obj);
			} else if(tag.toString().equals(ASSIST_BOOLEAN)){
				i= SkyBaseData.serializeBoolean(stream,(Boolean)obj);
			}else if(tag.toString().equals(ASSIST_BYTE)){
				i= SkyBaseData.serializeByte(stream,(Byte)obj);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return i;
	}
	
	/**
	 * 序列化值数据
	 * @param field
	 * @param obj
	 * @return
	 */
	public Object WriteByte(Field field,Object obj){
		Boolean i = null;
		// String[] and String[][] fields write nothing and return null, as do char and any
		// unmatched non-enum type; an exception is printed and also gives null.
		String tag = field.getType().getSimpleName();
		try{
			if(tag.toString().equals(ASSIST_STRINGARRAY_T)){
				// 字符串数组不序列化
			}else if(tag.toString().equals(ASSIST_STRINGARRAY)){
				// 字符串数组不序列化
			}else if(tag.toString().equals(ASSIST_BYTEARRAY)){
				i = SkyBaseData.serializebyte(stream,(byte[])obj);
			}else if(tag.toString().equals(ASSIST_LONGARRAY)){
				i = SkyBaseData.serializeLongArray(stream,(long[])obj);
			}else if (tag.toString().equals(ASSIST_STRING)) {
				i = SkyBaseData.serializeString(stream,(String)obj);
			}else if(tag.toString().equals(ASSIST_BSTRING)){
				i = SkyBaseData.serializeBString(stream,(BString)obj);
			}else if(tag.toString().equals(ASSIST_INT)){
				i = SkyBaseData.serializeInt32(stream,(Integer)obj);
			} else if(tag.toString().equals(ASSIST_BOOLEAN)){
				i= SkyBaseData.serializeBoolean(stream,(Boolean)obj);
			}else if(tag.toString().equals(ASSIST_LONG)){
				i=SkyBaseData.serializeLong(stream,(Long)obj);
			}else if(tag.toString().equals(ASSIST_FLOAT)){
				i=SkyBaseData.serializeFloat(stream,(Float)obj);
			}else if(tag.toString().equals(ASSIST_SHORE)){
				i=SkyBaseData.serializeShort(stream,(Short)obj);
			}else if(tag.toString().equals(ASSIST_DOUBLE)){
				i=SkyBaseData.serializedouble(stream,(Double)obj);
			}else if(tag.toString().equals(ASSIST_BYTE)){
				i= SkyBaseData.serializeByte(stream,(Byte)obj);
			}else if(field.getType().isEnum()){
				i= SkyBaseData.serializeBString(stream,new BString(obj.toString()));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	/**
	 * 获取字段的长度
	 * @param field
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public Object GetSize(Field field,Object obj)
	{
		Integer i = null;
		// Tags mirror WriteByte, except char, which is measured as 0 bytes; String arrays,
		// unmatched types and exceptions give null.
		String tag = field.getType().getSimpleName();
		try{
			if(tag.toString().equals(ASSIST_STRINGARRAY_T)){
				// 字符串数组不计算长度
			}else if(tag.toString().equals(ASSIST_STRINGARRAY)){
				// 字符串数组不计算长度
			}else if(tag.toString().equals(ASSIST_BYTEARRAY)){
				i = SkyBaseData.GetbyteSize((byte[])obj);
			}else if(tag.toString().equals(ASSIST_LONGARRAY)){
				i = SkyBaseData.GetLongArraySize((long[])obj);
			}else if (tag.toString().equals(ASSIST_STRING)) {
				i = SkyBaseData.GetStringSize(obj);
			}else if(tag.toString().equals(ASSIST_BSTRING)){
				i = SkyBaseData.GetBStringSize((BString)obj);
			}else if(tag.toString().equals(ASSIST_INT)){
				i = SkyBaseData.GetInt32Size();
			} else if(tag.toString().equals(ASSIST_BOOLEAN)){
				i= SkyBaseData.GetBooleanSize();
			}else if(tag.toString().equals(ASSIST_LONG)){
				i=SkyBaseData.GetLongSize();
			}else if(tag.toString().equals(ASSIST_FLOAT)){
				i=SkyBaseData.GetfloatSize();
			}else if(tag.toString().equals(ASSIST_SHORE)){
				i=SkyBaseData.GetshortSize();
			}else if(tag.toString().equals(ASSIST_DOUBLE)){
				i=SkyBaseData.GetdoubleSize();
			}else if(tag.toString().equals(ASSIST_BYTE)){
				i= SkyBaseData.GetByteSize();
			}else if(tag.toString().equals(ASSIST_CHAR)){
				i=0;
			}else if(field.getType().isEnum()){
				// An enum's size is that of the BString built from its toString() text, the same
				// form WriteByte writes.
				i= SkyBaseData.GetBStringSize(new BString(obj.toString()));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}		
		return i;
	}
	
	/**
	 * 反序列化字段值
	 * @param field
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object setModel(Field field,Object obj)
	{
		// Returns null for String[][], for any unmatched non-enum type, and when decoding throws;
		// callers treat null as a signal to build the field another way, such as by recursion.
		String tag = field.getType().getSimpleName();
		try{
			if(tag.toString().equals(ASSIST_STRINGARRAY_T)){
				return null;
			}else if(tag.toString().equals(ASSIST_INTARRAY)){
				// The int[] and String[] decoders also receive the field's current value, taken
				// from its getter by the callers.
				return SkyBaseData.unSerializeIntArray(stream,(int[])obj);
			}else if(tag.toString().equals(ASSIST_STRINGARRAY)){
				return SkyBaseData.unSerializeStringArray(stream,(String[])obj);
			}else if(tag.toString().equals(ASSIST_BYTEARRAY)){
				return SkyBaseData.unSerializebyte(stream);
			}else if (tag.toString().equals(ASSIST_STRING)) {
				return SkyBaseData.unSerializeString(stream,false);
			}else if(tag.toString().equals(ASSIST_BSTRING)){
				return new BString(SkyBaseData.unSerializeString(stream,true));
			}else if(tag.toString().equals(ASSIST_LONGARRAY)){
				return SkyBaseData.unSerializeLongArray(stream);
			}else if(tag.toString().equals(ASSIST_INT)){
				return SkyBaseData.unSerializeInt(stream);
			} else if(tag.toString().equals(ASSIST_BOOLEAN)){
				return SkyBaseData.unSerializeBoolean(stream);
			}else if(tag.toString().equals(ASSIST_LONG)){
				return SkyBaseData.unSerializeLong(stream);
			}else if(tag.toString().equals(ASSIST_FLOAT)){
				return SkyBaseData.unSerializeFloat(stream);
			}else if(tag.toString().equals(ASSIST_SHORE)){
				return SkyBaseData.unSerializeShort(stream);
			}else if(tag.toString().equals(ASSIST_DOUBLE)){
				return SkyBaseData.unSerializeDouble(stream);
			}else if(tag.toString().equals(ASSIST_BYTE)){
				return SkyBaseData.unSerializeByte(stream);
			}else if(tag.toString().equals(ASSIST_CHAR)){
				// char reads no bytes from the stream and yields 0, matching the 0 size GetSize
				// gives it.
				return (char)0;
			}else if(field.getType().isEnum()){
				// The enum text is matched against constant names and toString() text; null text
				// or no match gives null.
				String tempEnum = SkyBaseData.unSerializeEnum(stream);
				if(tempEnum!= null){
					Object[] ens = field.getType().getEnumConstants();
					for(Object en:ens){
						if(((Enum)en).name().equals(tempEnum) || en.toString().equals(tempEnum))
							return en;
					}
				}
				return null;
			}else{
				return null;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	

	/**
	 * Only the tag "SizeModel" reads anything: it consumes one int and reports true unless that
	 * int is -1; any other tag reads nothing and returns false.
	 */
	public boolean getParticularClass(String tag)
	{
		boolean result=false;
		if(tag.equals("SizeModel")){
			int temp = SkyBaseData.unSerializeInt(stream);
			if(temp!=-1){
				result = true;
			}
		}
		return result;
	}
	

	public void writeClassSize(int value){
		// getParticularClass treats an int of -1 read at this point as an absent object.
		SkyBaseData.serializeInt32(stream,value);
	}
	
	public void writeZero(){
		// One-byte marker; ReflectController.copy returns null for a CustomClassModel subclass
		// when it reads 0 here.
		byte value = 0;
		SkyBaseData.serializeByte(stream,value);
	}
	
	public void writeOne(){
		// A byte of -1 has all bits set; it passes the non-zero check ReflectController.copy makes
		// for a CustomClassModel.
		byte value = -1;
		SkyBaseData.serializeByte(stream,value);
	}
	
	/**
	 * 写入数组的元素个数。
	 * @param size
	 */
	public void writeIArraySize(int size){
		SkyBaseData.serializeIInt32(stream, size);
	}
	
	public String getProertyName(String tag)
	{
		int i  = tag.toString().indexOf(ArrayList.class.getName());
		if(i>0){
		
		}
		return null;
	}
	
	/**
	 * Returns the text of the first actual type argument of a parameterized field type, such as
	 * "class java.lang.String" for a List<String> field, or null for a field that is not generic;
	 * the loop returns on its first pass.
	 */
	public String getType(Field oField) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		Type gType = oField.getGenericType();
		if (gType instanceof ParameterizedType) {
			ParameterizedType pType = (ParameterizedType) gType;
			Type rType = pType.getRawType();
			
			System.out.println("rawType is instance of "+rType.getClass().getName());
			System.out.println(" ("+rType+")");
			
			Type[] tArgs = pType.getActualTypeArguments();
			System.out.println("actual type arguments are:");
			for (int j = 0; j < tArgs.length; j++) {
				return tArgs[j].toString();
			}
		}		
		return null;
	}
	/**
	 * Reads the field through its getter. A two-dimensional array only has its getter called,
	 * giving null. A one-dimensional object array has every element replaced in place by a fresh
	 * instance built by copy from the component class name. Other types give null, and any
	 * exception is printed and gives null.
	 */
	@SuppressWarnings("unchecked")
	public Object copyList(Field oField, Object oPlayerData) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		Class classType = oPlayerData.getClass();
		try{
			if(oField != null){
				String temp = "";
				temp = oField.getType().getSimpleName();
				if(temp.indexOf("[][]")>0){
					// The getter name is "get" plus the field name with its first letter
					// upper-cased, so a field named level needs getLevel.
					String getName = "get"+oField.getName().substring(0, 1).toUpperCase()+ oField.getName().substring(1);
					Method getMethod = classType.getMethod(getName);
					getMethod.invoke(oPlayerData);
				}else if(temp.indexOf("[]")>0){
					String getName = "get"+oField.getName().substring(0, 1).toUpperCase()+ oField.getName().substring(1);
					String setName = "set"+oField.getName().substring(0, 1).toUpperCase()+ oField.getName().substring(1);
					if("getA_item".equals(getName)){
						int a = 0;
						a++;
					}
					Method getMethod = classType.getMethod(getName);
					Object value =  getMethod.invoke(oPlayerData);
					value =  (Object[])value;
					Object[] tempArray = (Object[])value;
					for(int i =0;i< tempArray.length;i++){
						//tempArray.getClass().getComponentType() 数组类型
						tempArray[i] = copy(tempArray.getClass().getComponentType().toString());
					}
					return tempArray;
				}
			}	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Takes either an instance or a class name. A String such as "class foo.Bar" has its
	 * six-character "class " prefix cut, then foo.Bar is loaded and built with its public
	 * no-argument constructor; failure prints the error and returns null. Any other argument is
	 * filled in place and returned.
	 */
	@SuppressWarnings("unchecked")
	public Object copy(Object obj) throws IllegalArgumentException, SecurityException, InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException	
	{
		Class classType = obj.getClass();
		Object rObj = obj;
		if(obj instanceof String){
			try{
				String temp = obj.toString();
				if(obj.toString().startsWith("class")){
					temp = obj.toString().substring(6, obj.toString().length());
				}
				
				classType = Class.forName(temp);
				rObj = classType.getConstructor().newInstance();
			}catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		System.out.println("\ufffd\u00f6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01e3\ufffd" + classType.toString());
		// The sorted field order fixes the order in which values are read from the stream.
		Field[] propertyArray = sortProperty(classType.getDeclaredFields());
		Object[] propertys = new Object[propertyArray.length];
		
		for(int i = 0;i<propertyArray.length;i++)
		{
			Field field = propertyArray[i];
			String fieldName = field.getName();
			propertys[i] = field.getType();
			
			String stringLetter = fieldName.substring(0, 1).toUpperCase();
			String getName = "get"+stringLetter + fieldName.substring(1); 
			String setName = "set"+stringLetter + fieldName.substring(1); 
			@SuppressWarnings("unused")
			Method getMethod = classType.getMethod(getName);
			// Every field needs a public getter and a setter taking exactly its declared type;
			// otherwise getMethod throws NoSuchMethodException, which ends this copy.
			Method setMethod = classType.getMethod(setName,field.getType());
			if(getName.equals("getA_item")){
				int a = 0;
				a++;
			}
			// The getter's current value is passed so the array decoders in setModel can use it; a
			// null result means no tag matched or decoding failed.
			Object tempObj = setModel(field,getMethod.invoke(rObj));
			if(tempObj == null){
				if(getProertyName(propertys[i].toString())!= null&&getProertyName(propertys[i].toString()).equals(ArrayList.class.getName())){
					String temp = getType(field);
					Object proertyValue = setModel(field,classType);
					ArrayList list = new ArrayList();
					list.add(proertyValue);
					if(temp!= null){
						setMethod.invoke(rObj,list);
					}else{
						Object childPorperty = copy(propertys[i].toString());
						setMethod.invoke(rObj,childPorperty);
					}
				}else{
					// Recurses on the field type's text, such as "class foo.Child"; if that build
					// fails, the setter receives null.
					Object childPorperty = copy(propertys[i].toString());
					setMethod.invoke(rObj,childPorperty);
					LogHelper.print("OK");
				}
			}else{
				setMethod.invoke(rObj,tempObj);
			}
		}
		// Nested copies assign propertys before the outer call does, so after a call returns it
		// holds the outermost class's field types.
		this.propertys =  propertys;
		return rObj;
	}

	/**
	 * Orders fields by name with the default locale's Collator and returns a new array. Each
	 * sorted name is matched back to its Field by a nested scan, so cost grows with the square of
	 * the field count. Field names declared in one class are distinct, so each slot is filled
	 * exactly once.
	 */
	public Field[] sortProperty(Field[] fields)
	{
		String[] arr = new String[fields.length];
		int k = 0;
		for(Field f:fields)
		{
			arr[k] = f.getName();
			k++;
		}
		Comparator cmp = Collator.getInstance();
		Arrays.sort(arr,cmp);
		Field[] fieldList = new Field[fields.length];
		for(int i = 0;i<fieldList.length;i++)
			for(int j = 0;j<fieldList.length;j++)
			{
				if(arr[i].equals(fields[j].getName()))
				{
					fieldList[i] = fields[j];
				}
			}
		return fieldList;
	}
}
