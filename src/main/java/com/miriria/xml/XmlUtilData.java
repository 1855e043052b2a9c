/*
 * Holds one parsed XML element and maps its subtree onto Java objects by reflection. XmlUtil
 * builds the tree through appendText and addChild. toObject then creates the target instance,
 * finds a field for each child by name, and converts the child through toValue. toValue either
 * parses the child's text into a simple type or calls toObject again for a nested class, so the
 * mapping recurses down the tree. The new instance is passed down as the enclosing object, so
 * non-static inner classes of the target can be filled.
 */
package com.miriria.xml;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * One element of a parsed XML document: its name, its text and its child elements.
 */
public class XmlUtilData {
	private final String name;
	/**
	 * Text can arrive in several TEXT events, split around child elements, so it is gathered here
	 * and only trimmed when toValue reads it.
	 */
	private final StringBuilder text = new StringBuilder();
	private final List<XmlUtilData> children = new ArrayList<XmlUtilData>();

	XmlUtilData(String name) {
		this.name = name;
	}

	void appendText(String str) {
		text.append(str);
	}

	void addChild(XmlUtilData child) {
		children.add(child);
	}

	/**
	 * Maps this element's children onto a new instance of cls, by name (exact, else ignoring
	 * case), fields of the superclasses included: a text field (String, Object, a number or
	 * boolean) takes the child's text, an array field takes every child of that name, any other
	 * field is mapped from the child in the same way. Children with no matching field are skipped.
	 *
	 * @param outer the enclosing instance when cls is a non-static inner class, else null
	 */
	public <T> T toObject(Class<T> cls, Object outer) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, InvocationTargetException,
			NoSuchMethodException {
		T instance = newInstance(cls, outer);
		// Records the names of array fields already filled, so later children of the same name do
		// not rebuild the array. A plain field is not recorded, so a repeated child overwrites it
		// and the last one wins.
		List<String> done = new ArrayList<String>();
		for (XmlUtilData child : children) {
			Field field = findField(cls, child.name);
			if (field == null || done.contains(field.getName())) {
				continue;
			}
			field.setAccessible(true);
			Class<?> type = field.getType();
			if (type.isArray()) {
				done.add(field.getName());
				// Gathers, in document order, every child that maps to this same field whatever
				// its case; with children item, name and ITEM, both item children fill a
				// two-element array.
				List<XmlUtilData> items = new ArrayList<XmlUtilData>();
				for (XmlUtilData item : children) {
					if (field.equals(findField(cls, item.name))) {
						items.add(item);
					}
				}
				Class<?> component = type.getComponentType();
				Object array = Array.newInstance(component, items.size());
				for (int i = 0; i < items.size(); i++) {
					Array.set(array, i, items.get(i).toValue(component, instance));
				}
				field.set(instance, array);
			} else {
				field.set(instance, child.toValue(type, instance));
			}
		}
		return instance;
	}

	private Object toValue(Class<?> type, Object outer) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException, InvocationTargetException,
			NoSuchMethodException {
		// Empty text gives the default: 0 or false for a primitive, null for a boxed type.
		// Non-numeric text makes valueOf throw NumberFormatException.
		String value = text.toString().trim();
		if (type == String.class || type == Object.class || type == CharSequence.class) {
			return value;
		}
		if (type == int.class || type == Integer.class) {
			return value.length() == 0 ? (type == int.class ? 0 : null) : Integer.valueOf(value);
		}
		if (type == long.class || type == Long.class) {
			return value.length() == 0 ? (type == long.class ? 0L : null) : Long.valueOf(value);
		}
		if (type == double.class || type == Double.class) {
			return value.length() == 0 ? (type == double.class ? 0d : null) : Double.valueOf(value);
		}
		if (type == float.class || type == Float.class) {
			return value.length() == 0 ? (type == float.class ? 0f : null) : Float.valueOf(value);
		}
		if (type == boolean.class || type == Boolean.class) {
			// Only "true" in any case or "1" reads as true; any other non-empty text, such as
			// "yes", gives false.
			return value.length() == 0 ? (type == boolean.class ? false : null)
					: Boolean.valueOf("true".equalsIgnoreCase(value) || "1".equals(value));
		}
		// Any other type is built as a nested object from this element's own children, so it needs
		// a constructor newInstance can find.
		return toObject(type, outer);
	}

	@SuppressWarnings("unchecked")
	private static <T> T newInstance(Class<T> cls, Object outer) throws InstantiationException,
			IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		Class<?> enclosing = cls.getEnclosingClass();
		// A non-static inner class's constructor takes the enclosing instance as a hidden first
		// parameter, so outer is passed there. setAccessible also lets private constructors be
		// used.
		if (enclosing != null && !Modifier.isStatic(cls.getModifiers())) {
			Constructor<T> constructor = cls.getDeclaredConstructor(enclosing);
			constructor.setAccessible(true);
			return constructor.newInstance(outer);
		}
		Constructor<T> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}

	private static Field findField(Class<?> cls, String name) {
		Field ignoringCase = null;
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Static fields are never mapped, and synthetic ones, such as an inner class's
				// reference to its outer instance, are skipped as well.
				if (field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				// An exact name anywhere in the hierarchy wins at once. Otherwise the first
				// case-insensitive match, searching from the nearest class up, is kept; null means
				// the child is skipped.
				if (field.getName().equals(name)) {
					return field;
				}
				if (ignoringCase == null && field.getName().equalsIgnoreCase(name)) {
					ignoringCase = field;
				}
			}
		}
		return ignoringCase;
	}
}
