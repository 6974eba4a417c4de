/*
 * Resolves skin colors, fonts and images by name and applies them to views. Colors and fonts come
 * from the maps in ColorXmlUtil and FontXmlUtil; getDrawable tries BitMapUtil only after
 * setDrawableEnable(true), then a packaged drawable with the same base name. The set methods read
 * a skin name from a view's customUIAttrs and route it through these lookups.
 */
package util;

import activity.MainUIActivity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ui.UICustomLabel;

import wind.adf.R;

public class SkinUtil {
	
	/**
	 * Off by default, so getDrawable skips BitMapUtil and goes straight to packaged resources
	 * until setDrawableEnable(true) is called.
	 */
	private static boolean isDrawableEnable = false;

	public static Integer getColor(String name){
		return ColorXmlUtil.colorsMap.get(name);
	}
	
	public static Integer getColor(String name,Integer defaultValue){
		Integer r = ColorXmlUtil.colorsMap.get(name);
		return r!=null?r:defaultValue;
	}
	
	public static FontModel getFont(String name){
		return FontXmlUtil.fontsMap.get(name);
	}
	
	public static int getFontColor(String name,Integer defaultValue){
		FontModel f = FontXmlUtil.fontsMap.get(name);
		return f==null?defaultValue:f.textColor;	
	}
	/**
	 * Returns null for a null name, or when neither a bitmap nor a matching packaged drawable is
	 * found.
	 */
	public static Drawable getDrawable(String name){
		
		Drawable d = null;
		
		if(name!=null){
			
			// A name without an extension gets .png, so "logo" is looked up as "logo.png" and, on
			// fallback, as the drawable resource "logo".
			if(name.contains(".") == false){
				name = name+".png";
			}
			
			Bitmap bitmap = null;
			
			if(isDrawableEnable){
				bitmap = BitMapUtil.getBitmap(name);
			}

			if(bitmap!=null){
				d = new BitmapDrawable(MainUIActivity.getMainController().getResources(),bitmap);

			}else if(MainUIActivity.getMainController()!=null){
				
				// fall back to the packaged drawable resource with the same base name
				Resources resources = MainUIActivity.getMainController().getResources();
				// getIdentifier returns 0 when no resource matches, which the check below relies
				// on.
				int iden = resources.getIdentifier(MainUIActivity.getMainController().getPackageName()+":drawable/"+name.substring(0,name.lastIndexOf(".")), null, null);
				
				if(iden>0){
					d = resources.getDrawable(iden);
				}
			}
		}
		return d;
	}

	public static void setDrawableEnable(boolean drawableEnable) {
		SkinUtil.isDrawableEnable = drawableEnable;
	}
	
	/**
	 * Tries the skin name as a color first, then as a drawable, then falls back to
	 * android:background. Returns true only when a skin color or drawable was applied, so the
	 * fallback path still returns false.
	 */
	public static boolean setBackground(Context context,AttributeSet attrs,View view){
		
		boolean r = false;
		if(view!=null && context!=null && attrs!=null){
			
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);
		    
		    if(typedArray!=null){
		    	
		    	// index of the background attribute within customUIAttrs
		    	String name = typedArray.getString(36);
		    	
		    	// The string is already copied out, so the TypedArray can be handed back before
		    	// any further work.
		    	typedArray.recycle();
		    	
		    	if(name!=null){
		    		
		    		Integer drawableColor = getColor(name);
		    		
		    		if(drawableColor != null){
		    			
		    			view.setBackgroundColor(drawableColor);
		    			r = true;
		    		
		    		}else{
		    			
		    			Drawable drawable = SkinUtil.getDrawable(name);
		        		
						if(drawable!=null){	
							
							view.setBackgroundDrawable(drawable);
							r = true;
						
						}else{
							
						    // Yields 0 when android:background is not a resource reference.
						    int i = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "background", 0);
						    
						    if (i == 0){
						        
						    	// No resource reference means android:background was a literal
						    	// color; opaque black is used when the attribute is absent.
						    	view.setBackgroundColor(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "background", Color.BLACK));
						    
						    }else{
						    
						        view.setBackgroundResource(i);
						    }
						}
		    		}
		    	}
		    }
		}
		
		return r;
	}
	
	/**
	 * Applies the text color of the font named by the view's text style attribute. Returns false
	 * and leaves the color untouched when the attribute or the font is missing.
	 */
	public static boolean setTextColor(Context context,AttributeSet attrs,TextView view){
		
		boolean r = false;
		if(view!=null && context!=null && attrs!=null){
			
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);
		    
		    if(typedArray!=null){
		    	
		    	// index of the text style attribute within customUIAttrs
		    	String name = typedArray.getString(37);
		    	
		    	typedArray.recycle();
		    	
		    	if(name!=null){

		    		FontModel f = SkinUtil.getFont(name);
		        	
		    		if(f!=null){

						view.setTextColor(f.textColor);
						r = true;
					}
		    	}
		    }
		}
		
		return r;
	}
	
	/**
	 * Same lookup as the TextView overload, for UICustomLabel.
	 */
	public static boolean setTextColor(Context context,AttributeSet attrs,UICustomLabel view){
		
		boolean r = false;
		if(view!=null && context!=null && attrs!=null){
			
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.customUIAttrs);
			
			if(typedArray!=null){
		    	
		    	// index of the text style attribute within customUIAttrs
		    	String name = typedArray.getString(37);
		    	
		    	typedArray.recycle();
		    	
		    	if(name!=null){

		    		FontModel f = SkinUtil.getFont(name);
		        	
		    		if(f!=null){

						view.setTextColor(f.textColor);
						r = true;
					}
		    	}
		    }
		}
		
		return r;
	}
	
}
