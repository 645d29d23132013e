/*
 * Looks up classes and static members by name and calls static methods reflectively. callLauncher,
 * callSkipToDetail and callSkipToTemplate each fix a parameter list and go through invoke, which
 * prints and swallows every failure, so callers get no signal when a class or method is missing.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.os.Bundle;

import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/**
 * 按类名调用 net.dravator.main 中的类
 */
public class Reflection {

	/**
	 * @return 类，找不到时为 null
	 */
	public static Class<?> getClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public static Object getStaticProperty(String className, String fieldName) {
		try {
			// getField finds only public fields, inherited ones included; any failure, such as a
			// missing class or field, returns null.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 调用 className 的静态方法 methodName(Context, Class, Bundle)，Class 为该类本身
	 */
	public static void callLauncher(String className, String methodName, Context context, Bundle bundle) {
		Class<?> cls = getClass(className);
		// The class found by name is itself passed as the Class argument; an unknown name leaves
		// cls null, and invoke only prints the resulting NullPointerException.
		invoke(cls, methodName, new Class<?>[] { Context.class, Class.class, Bundle.class }, context, cls, bundle);
	}

	public static void callSkipToDetail(String className, String methodName, Context context, NewsModel newsModel) {
		invoke(getClass(className), methodName, new Class<?>[] { Context.class, NewsModel.class }, context, newsModel);
	}

	public static void callSkipToTemplate(String className, String methodName, Context context,
			ShowLinkedModel linkedModel, int type) {
		// int.class rather than Integer.class, so the target must declare a primitive int
		// parameter.
		invoke(getClass(className), methodName, new Class<?>[] { Context.class, ShowLinkedModel.class, int.class },
				context, linkedModel, type);
	}

	private static void invoke(Class<?> cls, String methodName, Class<?>[] types, Object... args) {
		try {
			// getMethod finds only public methods, and the null receiver means the method must be
			// static.
			cls.getMethod(methodName, types).invoke(null, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
