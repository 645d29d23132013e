/*
 * Static shortcuts to the Universal Image Loader singleton, which must be initialized before any
 * of them is called.
 */
package com.chinainternetthings.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader 的图片显示
 */
public class ImageLoaderUtil {

	public static void display(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}

	/**
	 * @param defaultResId 加载中、为空或失败时显示的图片
	 */
	public static void display(ImageView imageView, String url, int defaultResId) {
		// Options are built anew on each call, with memory and disk caching and one placeholder
		// shared by loading, an empty URI and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
				.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}

	/**
	 * Passes the caller's options and listener through unchanged.
	 */
	public static void displayImage(ImageView imageView, String url, ImageLoadingListener listener,
			DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options, listener);
	}
}
