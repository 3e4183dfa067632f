/*
 * Contract for loading an image from an untyped path into an ImageView.
 */
package cn.dalvavex.infiniteindicator.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader
{
	void load(Context context, ImageView imageView, Object path);
	void initLoader(Context context);
}
