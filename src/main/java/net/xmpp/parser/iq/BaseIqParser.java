package net.xmpp.parser.iq;

import net.calnovan.IqParseContext;
import net.calnovan.IqResultContext;
import net.calnovan.XmlParser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Base of the iq result parsers. A subclass implements IqTagParser.TagCallback, resets its state
 * and calls parseDocument(parser, text, this) from parseIQPackage; the walk ends in
 * processEndDocument, where the subclass calls onParseComplete() and posts what it read. resultCode
 * holds the code of an error reply (0 when the reply is a result). The same parser serves both
 * IqDispatcher tables: as a handlers-table entry it is called with the IqResultContext.
 *
 * Replies carry a list entry as one element with an attribute per field (&lt;item jid='a@mk'
 * nick='A'/&gt;); fillFromAttributes copies those attributes into a model object by its setters or
 * fields of the same name.
 */
public abstract class BaseIqParser extends IqTagParser implements IqPackageParser, IqPackageHandler {

	protected int resultCode;
	protected IqParseContext parseContext;

	@Override
	public abstract void parseIQPackage(XmlParser parser, String text, IqParseContext context) throws Exception;

	@Override
	public void parseIQPackage(XmlParser parser, String text, IqResultContext context) throws Exception {
		parseIQPackage(parser, text, (IqParseContext) context);
	}

	/**
	 * Copies each attribute of the element being read into the bean: through a setter named
	 * set + name (String, int, long, boolean, double, Date in ms), else a field of that name.
	 * Attributes with no such member, or values that do not convert, are skipped.
	 */
	protected void fillFromAttributes(Object bean) {
		if (pullParser == null || bean == null) {
			return;
		}
		int count = pullParser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			setProperty(bean, pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
		}
	}

	/**
	 * A new object of the type with the attributes of the element being read copied in, as
	 * fillFromAttributes does; null when there is no type or it cannot be made.
	 */
	protected Object newObject(Class<?> type) {
		if (type == null) {
			return null;
		}
		try {
			Object object = type.newInstance();
			fillFromAttributes(object);
			return object;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets one named property of the bean from its text form, as fillFromAttributes does.
	 */
	protected static boolean setProperty(Object bean, String name, String value) {
		if (name == null || name.length() == 0) {
			return false;
		}
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(setter) && m.getParameterTypes().length == 1) {
					Object arg = convert(value, m.getParameterTypes()[0]);
					if (arg != null) {
						try {
							m.setAccessible(true);
							m.invoke(bean, arg);
							return true;
						} catch (Exception e) {
						}
					}
				}
			}
		}
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				Object arg = convert(value, f.getType());
				if (arg != null && !Modifier.isStatic(f.getModifiers())) {
					f.setAccessible(true);
					f.set(bean, arg);
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}

	private static Object convert(String value, Class<?> type) {
		try {
			if (type == String.class) {
				return value;
			} else if (type == int.class || type == Integer.class) {
				return Integer.valueOf(value.trim());
			} else if (type == long.class || type == Long.class) {
				return Long.valueOf(value.trim());
			} else if (type == boolean.class || type == Boolean.class) {
				return "1".equals(value.trim()) || "true".equalsIgnoreCase(value.trim());
			} else if (type == double.class || type == Double.class) {
				return Double.valueOf(value.trim());
			} else if (type == float.class || type == Float.class) {
				return Float.valueOf(value.trim());
			} else if (type == Date.class) {
				return new Date(Long.parseLong(value.trim()));
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * The number in text, or fallback when it is empty or no number.
	 */
	protected static int toInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/**
	 * Ends the walk: the stanza is no longer read after this.
	 */
	protected void onParseComplete() {
		pullParser = null;
	}
}
