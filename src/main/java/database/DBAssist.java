/*
 * Reflection helpers that move object fields to and from row values, plus helpers that turn lists
 * into byte arrays and back. sortProperty gives fields a fixed order by gathering declared fields
 * up the superclass chain and sorting them by name. setAttriValue relies on that order to pair row
 * values with fields, and checkType maps a field's Java type to a column type name. Every method
 * is static synchronized, so all share one class lock, which also guards the static fieldList used
 * while sortProperty recurses.
 */
package database;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.Field;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DBAssist {
	/**
	 * Scratch list that collects fields across the recursive sortProperty(Class) calls; it is set
	 * back to null at the end of each walk.
	 */
	private static ArrayList<Field> fieldList;

	/**
	 * 获得某对象的反射属性值
	 */
	public synchronized static Object getAttriValue(Field field, Object obj) {

		// Returns String and primitive values as text: an int field holding 5 gives "5" and a null
		// String gives "". A byte[] comes back as the array itself, and any other type gives null.
		field.setAccessible(true);
		Object attrivalue = null;
		try {
			if (field.getType().getName().equals(String.class.getName())) {
				if (field.get(obj) == null) {
					attrivalue = "";
				} else {
					attrivalue = field.get(obj).toString();
				}

			} else if (field.getType().getName()
					.equals(Integer.class.getName())
					|| field.getType().getName().equals("int")) {

				attrivalue = field.getInt(obj) + "";

			} else if (field.getType().getName()
					.equals(Boolean.class.getName())
					|| field.getType().getName().equals("boolean")) {

				attrivalue = field.getBoolean(obj) + "";

			} else if (field.getType().getName().equals(Long.class.getName())
					|| field.getType().getName().equals("long")) {

				attrivalue = field.getLong(obj) + "";

			} else if (field.getType().getName().equals(Float.class.getName())
					|| field.getType().getName().equals("float")) {

				attrivalue = field.getFloat(obj) + "";

			} else if (field.getType().getName().equals(Short.class.getName())
					|| field.getType().getName().equals("short")) {

				attrivalue = field.getShort(obj) + "";

			} else if (field.getType().getName().equals(Double.class.getName())
					|| field.getType().getName().equals("double")) {

				attrivalue = field.getDouble(obj) + "";

			} else if (field.getType().getName().equals(Byte.class.getName())
					|| field.getType().getName().equals("byte")) {

				attrivalue = field.getByte(obj) + "";

			}
			else if (field.getType().getName()
					.equals(Character.class.getName())
					|| field.getType().getName().equals("char")) {

				attrivalue = field.getChar(obj) + "";

			} else if (field.getType().getName().equals(byte[].class.getName())) {

				attrivalue = null;
				if (field.get(obj) != null) {
					attrivalue = (byte[]) field.get(obj);
				}

			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return attrivalue;
	}

	/**
	 * 将数据库查询到的数据转化为对象
	 */
	public synchronized static Object setAttriValue(Object[] value,
			Class tClass) {

		// Builds an instance and assigns value[i] to the i-th field in sortProperty order,
		// converting each non-null value from its toString text. For a class with String a and int
		// b, the value {"x","7"} gives a="x" and b=7. value may not have more entries than the
		// class has fields, and a null value gives null.
		Object object = null;
		if (value == null) {
			return object;
		}
		try {
			// Needs an accessible no-argument constructor; if instantiation fails, the exception
			// is printed and null is returned.
			object = tClass.newInstance();
			Field[] property = sortProperty(tClass);
			for (int i = 0; i < value.length; i++) {
				property[i].setAccessible(true);
				// A null value on a primitive field makes set throw IllegalArgumentException,
				// which is caught and printed, and the fields after it stay unassigned.
				if (value[i] == null) {
					property[i].set(object, value[i]);

				} else {

					if (property[i].getType().getName()
							.equals(String.class.getName())) {
						property[i].set(object, value[i]);

					} else if (property[i].getType().getName()
							.equals(Integer.class.getName())
							|| property[i].getType().getName().equals("int")) {
						property[i].setInt(object, Integer.valueOf(value[i]
								.toString()));

					} else if (property[i].getType().getName()
							.equals(Boolean.class.getName())
							|| property[i].getType().getName()
									.equals("boolean")) {
						property[i].setBoolean(object,
								Boolean.parseBoolean(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Long.class.getName())
							|| property[i].getType().getName().equals("long")) {
						property[i].setLong(object,
								Long.valueOf(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Float.class.getName())
							|| property[i].getType().getName().equals("float")) {
						property[i].setFloat(object,
								Float.valueOf(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Short.class.getName())
							|| property[i].getType().getName().equals("short")) {
						property[i].setShort(object,
								Short.valueOf(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Double.class.getName())
							|| property[i].getType().getName()
									.equals("double")) {
						property[i].setDouble(object,
								Double.valueOf(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Byte.class.getName())
							|| property[i].getType().getName().equals("byte")) {
						property[i].setByte(object,
								Byte.valueOf(value[i].toString()));

					} else if (property[i].getType().getName()
							.equals(Character.class.getName())
							|| property[i].getType().getName().equals("char")) {
						// Only the first character of the text is kept, so an empty string throws
						// here.
						property[i].setChar(object,
								Character.valueOf(value[i].toString().charAt(0)));

					} else if (property[i].getType().getName()
							.equals(byte[].class.getName())) {
						// The value must already be a byte array, since it is cast rather than
						// parsed from text.
						property[i].set(object, (byte[]) value[i]);

					}
				}

			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * 检查Java类型，并对应生成数据库类型
	 */
	public synchronized static String checkType(Class fieldClass) {

		// short maps to INT and byte[] to BLOB, while types not listed, including boolean, byte
		// and char, fall through to TEXT.
		if (String.class == fieldClass) {
			return "TEXT";
		}

		else if (int.class == fieldClass || Integer.class == fieldClass) {
			return "INTEGER";
		}

		else if (long.class == fieldClass || Long.class == fieldClass) {
			return "BIGINT";
		}

		else if (float.class == fieldClass || Float.class == fieldClass) {
			return "FLOAT";
		}

		else if (short.class == fieldClass || Short.class == fieldClass) {
			return "INT";
		}

		else if (double.class == fieldClass || Double.class == fieldClass) {
			return "DOUBLE";
		}
		else if (byte[].class == fieldClass) {
			return "BLOB";
		} else {
			return "TEXT";
		}

	}

	// 字段排序
	public synchronized static Field[] sortProperty(Field[] allproperty) {
		// 存放所有字段名
		String[] categoryArrayStr = new String[allproperty.length];
		int k = 0;
		for (Field s : allproperty) {
			categoryArrayStr[k] = s.getName();
			k++;
		}
		// Collator orders names by the default locale's rules rather than raw char codes, so
		// mixed-case names can sort differently than with String.compareTo.
		Comparator cmp = java.text.Collator.getInstance(); // 实例化字符比较器
		Arrays.sort(categoryArrayStr, cmp); // 对字符串数组进行排序

		Field[] fieldList = new Field[allproperty.length];
		// Each sorted name is matched back to its Field by a nested scan of n×n comparisons;
		// fields named b and a come out as [a, b].
		for (int i = 0; i < fieldList.length; i++)
			for (int j = 0; j < fieldList.length; j++) {
				if (categoryArrayStr[i].equals(allproperty[j].getName()))
					fieldList[i] = allproperty[j];
			}

		return fieldList;
	}

	// 收集本类及父类的字段，直到遇到没有声明字段的类，再统一排序
	public synchronized static Field[] sortProperty(Class classType) {
		// getDeclaredFields has no fixed order, so fields are collected and then sorted. Each
		// class's declared fields, static ones included, are appended and the superclass is
		// visited next, until a class declares none, such as Object. For AuthToken that gathers
		// its 4 fields and WindUserInfo's 8, then sorts all 12. A superclass with no declared
		// fields also ends the walk, so fields of its own ancestors are not gathered.
		Field[] allproperty = classType.getDeclaredFields();

		if (fieldList == null) {
			fieldList = new ArrayList<Field>();
		}
		if (allproperty.length > 0) {
			for (int k = 0; k < allproperty.length; k++) {
				if (fieldList == null) {
					System.out.println("~~~fieldList~~~");
				}

				if (allproperty == null) {
					System.out.println("~~~fields~~~");
				}
				if (allproperty[k] == null) {
					System.out.println("~~~fields~~~");
				}

				fieldList.add(allproperty[k]);
			}
			// The recursive call re-enters the same class lock, so fieldList keeps growing within
			// one walk.
			return sortProperty(classType.getSuperclass());
		} else {
			Field[] thisfields = new Field[fieldList.size()];
			for (int i = 0; i < fieldList.size(); i++) {
				thisfields[i] = fieldList.get(i);
			}
			// Clearing the shared list here lets the next walk start empty instead of mixing in
			// fields of classes seen before.
			fieldList = null;

			return sortProperty(thisfields);
		}
	}

	/*
	 * 序列化列表为字节数组
	 */
	public synchronized static byte[] serialize(List list) {
		// Writes the element count as an int and then each element with writeObject, the layout
		// unSerialize reads back. A null list gives null, and each element must be Serializable;
		// otherwise the IOException is printed and null is returned.
		byte[] buff = null;
		if (list != null) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				ObjectOutputStream output = new ObjectOutputStream(bos);
				output.writeInt(list.size());
				for (Object o : list) {
					output.writeObject(o);
				}
				output.flush();
				buff = bos.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buff;
	}

	/*
	 * 反序列化为列表
	 */
	public synchronized static List unSerialize(byte[] data) {
		// Reads the int count and then that many objects; data must not be null. A stream or
		// class-lookup failure is printed and gives null rather than a partial list.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			ObjectInputStream input = new ObjectInputStream(bais);
			int lenth = input.readInt();
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < lenth; i++) {
				Object obj = input.readObject();
				list.add(obj);
			}
			return list;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

}
