/*
 * Decodes an object graph from a PacketStream by building a fresh instance of a class and filling
 * its declared fields, in collator-sorted name order, through the PropertyModel it owns. setModel
 * reads each field of a known type. When it gives null, the controller reads a short count and
 * builds an object array, passes the enum result through, or recurses into the field's class.
 * Subclasses of SizeModel or CustomClassModel first read a presence marker and yield null when it
 * signals absence.
 */
package datamodel.Reflect;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import log.LogHelper;

import network.sky.data.PacketStream;

public class ReflectController {
	
	/**
	 * Holds the only stream; every read in this class goes through it.
	 */
	private PropertyModel modelReflect;
	
	private List<String> propertyList = new  ArrayList<String>();
	
	byte[] buf;

	public ReflectController(PacketStream buf, int offset, int size){
		modelReflect = new PropertyModel(buf, offset, size);
	}
	
	/**
	 * Accepts a class name String, with any six-character "class " prefix cut before loading, or
	 * an instance whose class is used. Unlike PropertyModel.copy it always builds a new instance
	 * with the public no-argument constructor, and exceptions propagate to the caller.
	 */
	@SuppressWarnings("unchecked")
	public Object copy(Object obj) throws Exception	
	{
		Class classType = obj.getClass();
		if(obj instanceof String){
			String temp = obj.toString();
			if(obj.toString().startsWith("class")){
				temp = obj.toString().substring(6, obj.toString().length());
			}
			classType = Class.forName(temp);
		}
		Object rObj = classType.getConstructor().newInstance();
		// Only the direct superclass is checked; for SizeModel one int is read, and -1 makes the
		// whole object null.
		if(rObj.getClass().getSuperclass().getSimpleName().equals("SizeModel"))
		{
			if(!modelReflect.getParticularClass(classType.getSuperclass().getSimpleName()))
			{
				return rObj = null;
			}
		}else if(rObj.getClass().getSuperclass().getSimpleName().equals("CustomClassModel"))
		{
			// One marker byte is read; 0 gives null and any other value lets decoding continue.
			if(modelReflect.getPacketStream().readByte()== 0){
				return null;
			}
		}
		
		Field[] propertyArray = sortProperty(classType.getDeclaredFields());
		classType.getDeclaredMethods();
		Object[] propertys = new Object[propertyArray.length];
		
		for(int i = 0;i<propertyArray.length;i++)
		{
			Field field = propertyArray[i];
			String fieldName = field.getName();
			propertys[i] = field.getType();
			
			String stringLetter = fieldName.substring(0, 1).toUpperCase();
			String getName = "get"+stringLetter + fieldName.substring(1); 
			String setName = "set"+stringLetter + fieldName.substring(1);
			Method getMethod = classType.getMethod(getName);
			Method setMethod = classType.getMethod(setName,field.getType());
			Object value =  getMethod.invoke(rObj);
			Object tempObj = modelReflect.setModel(field,value);
			if(tempObj == null){
				if(modelReflect.getProertyName(propertys[i].toString())!= null&&modelReflect.getProertyName(propertys[i].toString()).equals(ArrayList.class.getName())){
					String temp = modelReflect.getType(field);
					Object proertyValue = modelReflect.setModel(field,obj);
					ArrayList list = new ArrayList();
					list.add(proertyValue);
					if(temp!= null){
						setMethod.invoke(rObj,list);
					}else{
						Object childPorperty = copy(propertys[i].toString());
						setMethod.invoke(rObj,childPorperty);
					}
				}else{
					if(field.getType().isArray()){
						String temp = field.getType().getName();
						// Array fields read a short element count first; a count of 0 or below
						// sets the field to null and reads nothing more for it.
						short j = modelReflect.getPacketStream().readShort();
						if(j <= 0){
							setMethod.invoke(rObj, new Object[]{null});
							continue;
						}
						// The element class comes from the JVM array name, so "[Lfoo.Bar;" gives
						// "foo.Bar", and each element is decoded by a recursive copy.
						temp = temp.substring(2, temp.indexOf(";"));
						Object os = Array.newInstance(Class.forName(temp), j);
						for(int k =0;k<j;k++){
							Array.set(os, k, copy(temp));
						}
						setMethod.invoke(rObj, os);
					}else if(field.getType().isEnum()){
						// tempObj is null on this path, so an enum that setModel could not match
						// is set to null.
						setMethod.invoke(rObj, tempObj);
					}else{
						Object childPorperty = copy(propertys[i].toString());
						setMethod.invoke(rObj,childPorperty);
						LogHelper.print("OK");
					}
				}
			}else{
				setMethod.invoke(rObj,tempObj);
			}
		}
		modelReflect.propertys =  propertys;
		return rObj;
	}

	/**
	 * Uses the same collator ordering as PropertyModel.sortProperty, so both classes walk a
	 * class's fields in the same order.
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
