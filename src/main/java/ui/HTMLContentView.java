/*
 * Turns a parsed HTML ContentModel into a vertical stack of child views: tables become
 * UICustomTableViewSub views, strings become CTextView paragraphs, and images become fixed-size
 * boxes holding a loading placeholder. An image's bitmap comes either from a local file recorded
 * in the static cacheHtmlImage map or from an ImageGet download. A downloaded bitmap is saved
 * under external storage, and the map is rewritten to DBBase as one delimited string. The map is
 * loaded back from the database only while it is empty. Text views go into textList so that
 * changeTextSize and getContentText can reach them, and bitmaps go into bitList so that
 * removeAllViews can recycle them. Image taps are passed to the ImageOnClickListener, which must
 * be set before any image is tapped.
 */
package ui;

import activity.MainUIActivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import database.DBBase;

import datamodel.html.ContentModel;
import datamodel.html.ImageGet;
import datamodel.html.ImageModel;
import datamodel.html.TableModel;

import eventinterface.ImageOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.screen.UIScreen;

import util.StringUtils;

import wind.adf.R;

public class HTMLContentView extends LinearLayout {

	/**
	 * Database key under which the whole URL-to-file map is stored as one string.
	 */
	public static final String HTML_CACHE_KEY_VALUE = "HTML_CACHE_IMAGE_SDCARD";

	private List<List<String>> list;
	/**
	 * Static, so a size set through changeTextSize also applies to text views that any instance
	 * creates later.
	 */
	public static float tableTextSize = 16;
	/**
	 * Separates one map entry from the next in the stored string.
	 */
	final public static String SPE_TAG = "！";
	/**
	 * Separates an image URL from its local file path within a single stored entry.
	 */
	final public static String SPE_TAG_KEY = "。";

	public ScrollView newsDetilNewscontentScroll;

	public UICustomTableViewSub curTable;
	/**
	 * Every paragraph view built here is added to this list, and the list is also passed to each
	 * table view it builds.
	 */
	private List<TextView> textList = new ArrayList<TextView>();
	/**
	 * Bitmaps shown by this view; removeAllViews recycles them.
	 */
	private List<Bitmap> bitList = new ArrayList();

	private final String Spe_tag = "\n";

	private int rowHeight;

	long t;

	Paint paint = new Paint();

	/**
	 * Maps an image URL to the local file path of its saved copy, and is shared by all instances.
	 */
	public static Map<String, String> cacheHtmlImage = new HashMap(); 
	/**
	 * Passed to every table view this class creates.
	 */
	public int top;
	private ImageOnClickListener imageOnClickListener;

	public HTMLContentView(Context context,int top) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.top = top;
	}

	public HTMLContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}

	public void changeTextSize(float size) {
		tableTextSize = size;
		for (int i = 0; i < textList.size(); i++) {
			textList.get(i).setTextSize(size);
		}
	}

	/**
	 * Joins the text of each tracked view and puts a comma after each one; if there are none, the
	 * result is an empty string.
	 */
	public String getContentText() {
		StringBuilder build = new StringBuilder();
		for (int i = 0; i < textList.size(); i++) {
			build.append(textList.get(i).getText());
			build.append(",");
		}
		return build.toString();
	}

	public void setImageOnClickListener(ImageOnClickListener imageOnClickListener) {
		this.imageOnClickListener = imageOnClickListener;
	}

	/**
	 * Only textList is cleared here, so any child views already added remain, and new views are
	 * appended after them.
	 */
	public void setList(ContentModel contentModel, int rowHeight) {
		textList.clear();
		this.rowHeight = rowHeight;
		int contentModelSize = contentModel.contentList.size();
		// Stays true until the first table or paragraph is added, so a lone newline is dropped
		// only when it comes before any other content.
		boolean isFirstBr=true;
		for (int i = 0; i < contentModel.contentList.size(); i++) {
			if (contentModel.contentList.get(i) instanceof TableModel) {
				final UICustomTableViewSub view = new UICustomTableViewSub(getContext(),top);
				view.contentView = this;
				view.setList((TableModel) contentModel.contentList.get(i), StringUtils.dipToPx(42), textList);
				view.setImagePreViewListener(new UICustomTableViewSub.ImagePreViewListener() {
					@Override
					public void onImageClick(Bitmap bit) {
						imageOnClickListener.onClick(bit);
					}
				});
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Every table except one at the very start of the content gets a 5dp top margin.
				lp.setMargins(0, i != 0 ? StringUtils.dipToPx(5) : 0, 0, 0);
				addView(view, lp);
				isFirstBr=false;
			} else if (contentModel.contentList.get(i) instanceof String) {
				// A single newline at the start, or a string of two or three newlines anywhere,
				// produces no view at all.
				if((isFirstBr && contentModel.contentList.get(i).equals(Spe_tag))||
				        contentModel.contentList.get(i).equals(Spe_tag+Spe_tag)||
				        contentModel.contentList.get(i).equals(Spe_tag+Spe_tag+Spe_tag)){
				    continue;
				}
				CTextView text = new CTextView(getContext());
				text.setScrollView(newsDetilNewscontentScroll);
				text.setWidth(UIScreen.screenWidth - StringUtils.dipToPx(20));
				text.setText(contentModel.contentList.get(i).toString());
				text.setTextSize(tableTextSize);
				text.setTextColor("view_bg", 0xffc2c2c2);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, StringUtils.dipToPx(10), 0, 0);
				// Because of the skip above, this matches only a single newline that follows
				// earlier content, which becomes a 10dp-high spacer.
				if (contentModel.contentList.get(i).equals(Spe_tag) || contentModel.contentList.get(i).equals(Spe_tag+Spe_tag) || contentModel.contentList.get(i).equals(Spe_tag+Spe_tag+Spe_tag)) {
					addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, StringUtils.dipToPx(10)));
				} else {
					addView(text, lp);
				}
				textList.add(text);
				isFirstBr=false;
			} else if (contentModel.contentList.get(i) instanceof ImageModel) {

				// Fills the static map from the database on the first image if the map is still
				// empty.
				getImageCache();

				final ImageModel model = (ImageModel) contentModel.contentList.get(i);
				final LinearLayout iconLayout=new LinearLayout(getContext());
				// The box is always the screen width minus 20dp. If the model is wider than that,
				// its height is scaled in proportion: with 700 px available and a 1400x800 image,
				// the height is 700*800/1400 = 400. Otherwise the box takes the model's own
				// height, and an image with no known size gets 180dp.
				if(model.width > 0 && model.height > 0){
				        if(model.width > UIScreen.screenWidth - StringUtils.dipToPx(20)){
				            addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),(UIScreen.screenWidth - StringUtils.dipToPx(20)) * model.height / model.width));
				        }else{
				            addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),model.height));
				        }
				        
				}else{
				    addView(iconLayout, new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),StringUtils.dipToPx(180)));
				}
				iconLayout.setGravity(Gravity.CENTER);
				final ImageView icon =new ImageView(getContext());
				icon.setBackgroundResource(R.drawable.html_loading);
				iconLayout.addView(icon,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				
				if(model.alt!=null && model.alt.startsWith("http://")){
				    model.srcUrl=model.alt;
				}
				
				// If the cached file decodes, the bitmap is shown and continue skips the download.
				// If decoding returns null or throws, control falls through and the image is
				// downloaded.
				if(cacheHtmlImage.get(model.srcUrl) !=null){
				        try{
				                final Bitmap bitmap=BitmapFactory.decodeFile(cacheHtmlImage.get(model.srcUrl));
				            
				        if (bitmap != null) {
                                                    bitList.add(bitmap);
                                                    icon.setBackgroundDrawable(new BitmapDrawable(bitmap));
                                                    model.height = bitmap.getHeight();
                                                    model.width = bitmap.getWidth();
                                                    // Bitmaps wider than half the screen are scaled to
                                                    // the available width. For example, with 1020 px
                                                    // available, a 600x300 bitmap on a 1080 px screen
                                                    // gives tH = 1020*300/600 = 510. Narrower bitmaps
                                                    // keep their natural size.
                                                    if(bitmap.getWidth() > UIScreen.screenWidth / 2){
                                                            int tH=(UIScreen.screenWidth - StringUtils.dipToPx(20)) * model.height / model.width;
                                                            iconLayout.setLayoutParams(new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),tH));
                                                            icon.setLayoutParams(new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),tH));
                                                    }else{
                                                        iconLayout.setLayoutParams(new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),bitmap.getHeight()));
                                                        icon.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(),bitmap.getHeight()));

                                                    }
                                                    
                                                    
                                                    icon.setOnClickListener(new OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                     imageOnClickListener.onClick(bitmap);
                                                            }
                                                    });
                                                    
                                                    continue;
                                            }
				            }catch(Exception e){
				                e.printStackTrace();
				            }
				    
				}
				    
				ImageGet.getImage(model.srcUrl, new ImageGet.ImageCallback() {
					@Override
					public void getImage(final  Bitmap bit) {
						if (bit != null) {
							bitList.add(bit);
							model.height = bit.getHeight();
							model.width = bit.getWidth();
							// Images are saved under the Wind/Image/html folder of external
							// storage, which is created if it does not exist.
							String path = Environment.getExternalStorageDirectory().getAbsolutePath();
							String dir = path + "/Wind/Image/html/";
							File file = new File(dir);
							if (!file.exists()) {
								file.mkdirs();
							}
							
							boolean isJpg=true;
							// PNG is used only when ".png" appears after the first character of
							// the URL; every other URL is saved as JPEG.
							if(model.srcUrl.indexOf(".png")>0){
							    isJpg=false;
							}
							
							// The current time in milliseconds names the file.
							String time=System.currentTimeMillis()+"";
							String fileName= dir+ time + (isJpg? ".jpg":".png");
							saveBitmapToLocal(fileName, bit,isJpg);
							saveImageCache(model.srcUrl,fileName);
							// Changes to the views are posted to the UI thread through the main
							// activity's runOnUiThread.
							MainUIActivity.getMainController().runOnUiThread(new Runnable() {
								@Override
								public void run() {
								    icon.setBackgroundDrawable(new BitmapDrawable(bit));
                                                                    if(bit.getWidth() > UIScreen.screenWidth / 2){   
                                                                            model.height = bit.getHeight();
                                                                            model.width = bit.getWidth();
                                                                            iconLayout.setLayoutParams(new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),(UIScreen.screenWidth - StringUtils.dipToPx(20)) * model.height / model.width));
                                                                            icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                                                            
                                                                    }else{
                                                                        iconLayout.setLayoutParams(new LinearLayout.LayoutParams(UIScreen.screenWidth - StringUtils.dipToPx(20),bit.getHeight()));
                                                                        icon.setLayoutParams(new LinearLayout.LayoutParams(bit.getWidth(),bit.getHeight()));
                                                                        
                                                                        
                                                                    }
                                                                    icon.setOnClickListener(new OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                                 imageOnClickListener.onClick(bit);
                                                                        }
                                                                    });
								}
							});

						}
					}
				});
				
			}
		}
	}


	/**
	 * Returns false when the bitmap or name is null, when the name is empty, or when writing
	 * throws. Quality 100 is passed to compress, and the finally block always closes the stream.
	 */
	public static boolean saveBitmapToLocal(String imageName, Bitmap mBitmap,boolean isJpg) {
		FileOutputStream fOut = null;
		if (null == mBitmap || null == imageName || imageName.equals("")) {
			return false;
		}
		File picture = new File(imageName);
		try {
			fOut = new FileOutputStream(picture);
			mBitmap.compress(isJpg? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fOut != null) {
					fOut.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * Reads the stored string, whose entries take the form url。path and are joined by ！. Any
	 * exception, such as an entry with no key separator, is printed and caught, which can leave
	 * the map only partly filled.
	 */
	private void getImageCache(){
	    
	    try{
        	if(cacheHtmlImage.size()==0){
        	    String temp=DBBase.getInstance().getKeyValue(HTML_CACHE_KEY_VALUE);
        	    if(temp != null){
        	            // The else branch handles a stored string with no entry separator, which
        	            // holds exactly one url。path pair.
        	            if(temp.indexOf(SPE_TAG)>=0){
        	         
                                // String.split drops the trailing empty piece left by the ！ that
                                // saveImageCache writes after every entry.
                                String[] tempArray=temp.split(SPE_TAG);
                                    for(int i=0;i<tempArray.length;i++){
                                        String[] tempArray2 = tempArray[i].split(SPE_TAG_KEY);
                                        cacheHtmlImage.put(tempArray2[0], tempArray2[1]);
                                }
                                
                                
                                
                            }else{
                            String[] tempArray2 = temp.split(SPE_TAG_KEY);
                            cacheHtmlImage.put(tempArray2[0], tempArray2[1]);
                        }
        	        
        	        
        	        
        	            
	            }
        	   
        	}
	    }catch(Exception e){
	        e.printStackTrace();
	    }
        	   
	}
	
	/**
	 * Adds the pair, then rebuilds and stores the whole string from the map. For example, with a→p
	 * and b→q the stored value is "a。p！b。q！", in HashMap iteration order. Any exception while
	 * storing is swallowed.
	 */
	private void saveImageCache(String key,String value){
	    
	    cacheHtmlImage.put(key, value);
	    
	    String tempValue = "";
	    
	    try{
            	    Iterator<Map.Entry<String, String>> entryKeyIterator=cacheHtmlImage.entrySet().iterator();
        	    while(entryKeyIterator.hasNext()){
                    Map.Entry<String, String> e = entryKeyIterator.next();
                    tempValue+=e.getKey()+SPE_TAG_KEY+e.getValue()+SPE_TAG;
        	    }
        	    DBBase.getInstance().updateKeyValue(HTML_CACHE_KEY_VALUE, tempValue);
	    }catch(Exception e){
	        
	    }
	    
	}
	

	/**
	 * Returns null for a lone newline or a blank label. Otherwise it returns a white 15sp cell,
	 * left-aligned and vertically centred, that is w pixels wide.
	 */
	private TableTextView getTextView(String lable, int w) {
		TableTextView text;
		if (lable.equals(Spe_tag) || lable.trim().length() == 0) {
			text = null;
		} else {
			text = new TableTextView(getContext());
			text.setTextSize(15);
			text.setTextColor(0xFFFFFFFF);
			text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text.setText(lable);
			text.setPadding(6, 8, 6, 8);
			text.setLayoutParams(new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		return text;
	}


	@Override
	public void removeAllViews() {
		// Child views are detached first, and then each non-null bitmap in bitList is recycled,
		// with any exception swallowed.
		super.removeAllViews();
		try{
			if (!bitList.isEmpty()) {
				for (int i = 0; i < bitList.size(); i++) {
					Bitmap bit = bitList.get(i);
					if (bit != null) {
						bit.recycle();
					}
				}
			}
		}catch(Exception e){
			
		}
	}


	/**
	 * A CYTextView that, when isImage is set, draws a downloaded icon instead of its text, acting
	 * as its own ImageGet callback.
	 */
	class TableTextView extends CYTextView implements ImageGet.ImageCallback {
		public boolean isLast;
		public boolean isImage;
		public boolean isRight;
		public Bitmap icon;

		public TableTextView(Context c) {
			super(c);
			maxlines = 300;
		}

		public void getIcon(String url) {
			ImageGet.getImage(url, this);
		}

		@Override
		public void getImage(Bitmap bit) {
			icon = bit;
			// postInvalidate asks for a redraw and can be called off the UI thread.
			postInvalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (!isImage) {
				super.onDraw(canvas);
			} else {
				if (icon != null) {
					// The icon is scaled to a fixed height of 284 px while keeping its aspect
					// ratio, and centred horizontally. For example, a 200x100 icon gets w = 568,
					// and in a 400 px wide view left would be -84, so it is reset to 0 and the
					// icon is drawn from the left edge.
					int w = icon.getWidth() * 284 / icon.getHeight();
					int left=(getWidth() - w) / 2;
					if(w>getWidth()){
						left=0;
					}
					canvas.drawBitmap(icon, new Rect(0, 0, icon.getWidth(), icon.getHeight()), new RectF(left, 0, (w + left), 284), null);
				}
			}
		}
	}
}
