/*
 * Maps plain objects to and from database rows by reflection. sortProperty(Class) gathers the
 * declared fields of a class and its superclasses into the shared static fieldList, then orders
 * them by name with a Collator. setAttriValue fills a new instance by position in that order,
 * getAttriValue reads one field back as text or bytes, and checkType names a column type for a
 * field's class. serialize and unSerialize turn a list into a count-prefixed Java serialization
 * stream and back. Every method is static synchronized, so all of them lock the class, and two
 * recursions never share fieldList at once.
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
import java.util.Objects;

@SuppressWarnings("rawtypes")
public class DBAssist {


	/**
	 * Accumulates fields across the recursive calls of sortProperty(Class); it is created on first
	 * use and set back to null once the top of the hierarchy is reached, so each top-level call
	 * starts empty.
	 */
	private static ArrayList<Field> fieldList;

	/**
	 * 获取属性值
	 * 
	 * @param field
	 *            属性
	 * @param object
	 *            对象
	 * @return 值
	 */
	public synchronized static Object getAttriValue(Field field, Object object) {
		// Needed for private fields; without it field.get throws IllegalAccessException, which is
		// printed and ends in a null result.
		field.setAccessible(true);
		// Stays null for field types that match no branch below and when reflection fails, so
		// callers get null in those cases.
		String value = null;
		try {
			if (field.getType().getName().equals(String.class.getName())) {
				// A null String is returned as an empty string rather than null.
				value = field.get(object) == null ? "" : field.get(object)
						.toString();
			} else if (field.getType().getName()
					.equals(Integer.class.getName())
					|| field.getType().getName().equals(int.class.getName())) {
				// Numeric, boolean and char fields, primitive or wrapper, are returned as their text,
				// e.g. an int 7 becomes "7" and a null Integer null; only byte[] is returned as the
				// raw array.
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName()
					.equals(Boolean.class.getName())
					|| field.getType().getName().equals(boolean.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName().equals(Long.class.getName())
					|| field.getType().getName().equals(long.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName().equals(Float.class.getName())
					|| field.getType().getName().equals(float.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName().equals(Short.class.getName())
					|| field.getType().getName().equals(short.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName().equals(Double.class.getName())
					|| field.getType().getName().equals(double.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName().equals(Byte.class.getName())
					|| field.getType().getName().equals(byte.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName()
					.equals(Character.class.getName())
					|| field.getType().getName().equals(char.class.getName())) {
				value = Objects.toString(field.get(object), null);
			} else if (field.getType().getName()
					.equals(byte[].class.getName())) {

				byte[] val = null;
				if (field.get(object) != null) {
					val = (byte[]) field.get(object);
				}
				// byte[] is returned as the array itself, not as text; a null array stays null.
				return val;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据类型设置对象属性值
	 * 
	 * @param value
	 *            值
	 * @param clazz
	 *            类型
	 * @return 对象
	 */
	public synchronized static Object setAttriValue(Object[] value, Class clazz) {
		Object object = null;
		try {
			if (value == null) {
				return null;
			}
			// Needs a no-argument constructor that can be reached; otherwise the exception is
			// printed and null is returned.
			object = clazz.newInstance();
			// Values are positional: value[i] goes to the i-th field in collated name order, so
			// the array must follow that same order and hold no more entries than there are
			// fields.
			Field[] field = sortProperty(clazz);
			// Each value is converted by the declared field type; a field whose type matches no
			// branch keeps whatever the constructor set.
			for (int i = 0; i < value.length; i++) {
				field[i].setAccessible(true);
				if (value[i] == null) {
					field[i].set(object, value[i]);
				} else if (field[i].getType().getName()
						.equals(String.class.getName())) {
					field[i].set(object, value[i]);
				} else if (field[i].getType().getName()
						.equals(Integer.class.getName())
						|| field[i].getType().getName()
								.equals(int.class.getName())) {
					// Numbers are parsed from their text, e.g. value "42" becomes Integer 42; text
					// that is not a number throws NumberFormatException, which is not caught here.
					field[i].set(object, Integer.valueOf(value[i]
							.toString()));
				} else if (field[i].getType().getName()
						.equals(Boolean.class.getName())
						|| field[i].getType().getName()
								.equals(boolean.class.getName())) {
					// parseBoolean gives true only for "true" in any letter case; any other text
					// gives false.
					field[i].set(object,
							Boolean.parseBoolean(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Long.class.getName())
						|| field[i].getType().getName()
								.equals(long.class.getName())) {
					field[i].set(object, Long.valueOf(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Float.class.getName())
						|| field[i].getType().getName()
								.equals(float.class.getName())) {
					field[i].set(object,
							Float.valueOf(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Short.class.getName())
						|| field[i].getType().getName()
								.equals(short.class.getName())) {
					field[i]
							.set(object, Short.valueOf(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Double.class.getName())
						|| field[i].getType().getName()
								.equals(double.class.getName())) {
					field[i].set(object,
							Double.valueOf(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Byte.class.getName())
						|| field[i].getType().getName()
								.equals(byte.class.getName())) {
					field[i].set(object, Byte.valueOf(value[i].toString()));
				} else if (field[i].getType().getName()
						.equals(Character.class.getName())
						|| field[i].getType().getName()
								.equals(char.class.getName())) {
					// Only the first character of the text is kept, e.g. "abc" sets 'a'; an empty
					// string throws.
					field[i].set(object,
							Character.valueOf(value[i].toString().charAt(0)));
				} else if (field[i].getType().getName()
						.equals(byte[].class.getName())) {
					field[i].set(object, (byte[]) value[i]);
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
	 * 检查属性类型
	 * 
	 * @param fieldType
	 * @return
	 */
	public synchronized static String checkType(Class fieldType) {

		// Maps a field's class to a SQL column type name; boolean, char and byte have no branch
		// and fall through to TEXT.
		if (String.class == fieldType) {
			return "TEXT";
		}

		if (int.class == fieldType || Integer.class == fieldType) {
			return "INTEGER";
		}

		if (long.class == fieldType || Long.class == fieldType) {
			return "BIGINT";
		}

		if (float.class == fieldType || Float.class == fieldType) {
			return "FLOAT";
		}

		if (short.class == fieldType || Short.class == fieldType) {
			// short is stored as INT, not as a smaller column type.
			return "INT";
		}

		if (double.class == fieldType || Double.class == fieldType) {
			return "DOUBLE";
		}

		if (byte[].class == fieldType) {
			return "BLOB";
		}

		// 默认为字符型
		return "TEXT";
	}

	/**
	 * 按属性名排序
	 * 
	 * @param fields
	 *            需要排序的属性
	 * 
	 * @return 排序好的属性
	 */
	public synchronized static Field[] sortProperty(Field[] fields) {
		// Sorts the names, then maps each sorted name back to its Field by a nested search,
		// costing n*n comparisons.
		String[] arr = new String[fields.length];
		int index = 0;
		for (Field field : fields) {
			arr[index++] = field.getName();
		}

		// Collator compares by the default locale's rules instead of raw char codes, so the order
		// can change with the locale.
		Comparator cmp = Collator.getInstance();
		Arrays.sort(arr, cmp);

		Field[] fieldList = new Field[fields.length];

		for (int i = 0; i < fieldList.length; i++) {
			for (int j = 0; j < fieldList.length; j++) {
				// There is no break: if two fields share a name, e.g. a subclass and its
				// superclass both declare id, the last match wins and both slots hold that same
				// Field.
				if (arr[i].equals(fields[j].getName())) {
					fieldList[i] = fields[j];
				}
			}
		}

		return fieldList;
	}

	/**
	 * 收集类及其父类的属性并按属性名排序
	 * 
	 * @param cls
	 *            需要排序的属性的类型
	 * 
	 * @return 排序好的属性
	 */
	public synchronized static Field[] sortProperty(Class cls) {

		Field[] fields = null;
		if (cls != null) {
			// getDeclaredFields includes private and static fields but not inherited ones, hence
			// the walk up the superclasses.
			fields = cls.getDeclaredFields();
		} else {
			// cls为空时使用空数组
			fields = new Field[0];
		}
		// 到达Object时不再收集字段
		if (cls.getName().equals("java.lang.Object")) {
			fields = new Field[0];
		}

		// 初始化字段缓存列表
		if (fieldList == null) {
			fieldList = new ArrayList<Field>();
		}
		// 未到达Object时收集当前类的字段并继续处理父类(没有字段的类也不中断)
		if (cls.getSuperclass() != null) {
			// 将当前类中的字段添加到list中
			for (int k = 0; k < fields.length; k++) {
				// Subclass fields are added before those of its superclasses; the final sort makes
				// that order matter only for duplicate names.
				fieldList.add(fields[k]);
			}
			// 递归收集父类中的字段
			return sortProperty(cls.getSuperclass());
		} else {
			// 将list 中的信息转为Field
			Field[] arrs = new Field[fieldList.size()];
			for (int i = 0; i < fieldList.size(); i++) {
				arrs[i] = fieldList.get(i);
			}
			// 清空缓存列表,再将收集到的全部属性按名称排序
			fieldList = null;
			// fieldList was cleared first so the next call starts fresh; for ordinary classes this
			// branch is reached at Object, whose fields were emptied above.
			return sortProperty(arrs);
		}
	}

	/**
	 * 序列化数据
	 * 
	 * @param list
	 *            列表
	 * @return 序列化字节
	 */
	public synchronized static byte[] serialize(List list) {
		if (list == null)
			return null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// The element count is written first so unSerialize knows how many objects to read;
			// each element must be Serializable or writeObject throws and null is returned.
			oos.writeInt(list.size());
			for (Object obj : list) {
				oos.writeObject(obj);
			}
			// flush pushes the stream's buffered bytes into bos before toByteArray copies them.
			oos.flush();
			return bos.toByteArray();

		} catch (IOException e) {
			e.printStackTrace();

		}

		return null;
	}

	public synchronized static List unSerialize(byte[] data) {
		try {
			ByteArrayInputStream bis = new ByteArrayInputStream(data);
			ObjectInputStream ois = new ObjectInputStream(bis);
			// Reads the count written by serialize; bytes not produced by serialize fail here or
			// in the stream constructor.
			int count = ois.readInt();
			ArrayList  list = new ArrayList();
			for (int i = 0; i < count; i++) {

				Object obj = ois.readObject();
				// Null elements are dropped, so the list can be shorter than the count.
				if (obj != null) {
					list.add(obj);
				}
			}

			return list;
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		// Reached when reading fails; callers get null rather than a partial list.
		return null;
	}

}
