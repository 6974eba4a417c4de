/*
 * Builds a tappable button from one inflated label view whose background image and text styling
 * come from an ImageViewModel and a TextViewModel. The XML constructor reads styled and
 * android-namespace attributes into both models, then pushes them to the label through
 * setImageModel and setTextModel. Each of those setters registers the button as the model's
 * listener with its own tag, so PropertyChange can route a later model change back to the matching
 * setter. onTouch swaps normal and focus looks through setFocus and forwards selected gesture
 * events to a TouchEventListener, with flags deciding which events reach it.
 */
package ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import datamodel.BaseModel;
import datamodel.ImageViewModel;
import datamodel.TextViewModel;

import eventinterface.ModelChangeListener;
import eventinterface.TouchEventListener;

import listener.DisposeListener;

import ui.screen.UIScreen;

import util.SkinUtil;
import util.StringUtils;

import wind.adf.R;

public class UIButton extends LinearLayout implements View.OnTouchListener,
        DisposeListener, ModelChangeListener {
    /**
     * View tag that onTouch writes onto a view with no tag when a finger leaves the button's
     * bounds, so a listener can tell the gesture was abandoned.
     */
    public static String BUTTON_CANCEL = "button_cancel";
    /**
     * The inflated label shows both the text and the background image. Every setter below writes
     * to it, so init must find it before any of them run.
     */
    private UITextView textView;
    private ImageViewModel imageModel;
    private TextViewModel textModel;

    /**
     * Tags passed to setListener, so PropertyChange can tell which model changed.
     */
    private final int TEXT_MODEL = 1;
    private final int IMAGE_MODEL = 2;

    private TouchEventListener touchEventListener;
    /**
     * Set when a drag leaves the bounds. While it is true, ACTION_UP is not forwarded unless
     * isDownBackcall is set, and each ACTION_DOWN clears it again.
     */
    private boolean isCancel;
    /**
     * Turned on by setCallBack. It makes onTouch forward ACTION_DOWN, every ACTION_MOVE and
     * ACTION_UP even after a cancel, and no method here clears it.
     */
    private boolean isDownBackcall = false;
    /**
     * Integer set through setButtonTag; the values 99 and 98 make ACTION_DOWN reach the listener.
     */
    private int tag;

    /**
     * When true, ACTION_DOWN only clears isCancel, with no focus look and no callback.
     */
    public boolean isCancelDown = false;

    public UIButton(Context context) {
        super(context);
        LayoutInflater _inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _inflater.inflate(R.layout.buttonview, this);
        // init must follow inflation because it looks up the label inside the inflated layout.
        init(context);
    }

    public UIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.buttonview, this);
        // init runs before attributes are read because setImageModel and setTextModel below
        // dereference the label.
        init(context);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.customUIAttrs);

        // Styled attributes are read by index from customUIAttrs. When absent, colors default to
        // white and text size to 16.
        imageModel = new ImageViewModel(a.getResourceId(6, 0),
                a.getResourceId(7, 0), a.getInt(10, 0), a.getInt(11, 0));
        textModel = new TextViewModel(a.getString(14), a.getInt(3, Color.WHITE),
                a.getInt(4, Color.WHITE), a.getInt(16, 16), a.getInt(17, 0),
                a.getInt(18, 0), a.getInt(19, 0), a.getInt(20, 0));

        imageModel.iconNormalName = a.getString(8);
        imageModel.iconFocusName = a.getString(9);

        // from xml
        String widthTX = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "layout_width");

        String heightTX = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "layout_height");
        // The raw android:layout_width and layout_height strings are converted with stringToPX and
        // stored as the icon size, so setImageModel later sizes the label to the button's declared
        // size.
        imageModel.iconWidth = StringUtils.stringToPX(widthTX);
        imageModel.iconheight = StringUtils.stringToPX(heightTX);

        if (imageModel.iconNormalName != null) {
        	int index = 0;
        	index++;
        }
        String text = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "text");
        // An android:text attribute overrides the label read from the styled attributes.
        if (text != null) {

            if (textModel == null)
                textModel = new TextViewModel(text);
            textModel.label = text;
        }

        String textSize = attrs.getAttributeValue(
                "http://schemas.android.com/apk/res/android", "textSize");
        // Likewise, android:textSize, converted with stringToPX, replaces the styled size.
        if (textSize != null) {

            if (textModel == null)
                textModel = new TextViewModel(text);
            textModel.size = StringUtils.stringToPX(textSize);
        }

        // Both models are applied only after all overrides, so the label shows the final values.
        setImageModel(imageModel);
        setTextModel(textModel);
        // The TypedArray is released only after its last read.
        a.recycle();
        // The container's gravity defaults to CENTER_VERTICAL when the XML gives none.
        int alignt = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "gravity",
                Gravity.CENTER_VERTICAL);
        setGravity(alignt);

        // Zero means no disabled background, so setEnabled(false) keeps the current image until
        // setIcon_gray supplies one.
        icon_gray = 0;

        SkinUtil.setBackground(context, attrs, this);

    }

    /**
     * Drawable resource id shown as the label background while disabled; 0 turns that off.
     */
    private int icon_gray;

    public int getIcon_gray() {
        return icon_gray;
    }

    public void setIcon_gray(int icon_gray) {
        this.icon_gray = icon_gray;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The background is chosen in this order: when disabled with a gray icon, that icon;
        // otherwise, if SkinUtil resolves the focus name, the normal-named skin icon; otherwise
        // the normal resource id. Text turns gray when disabled and goes back to normalColor when
        // enabled.
        if (!enabled && icon_gray != 0) {
            textView.setBackgroundResource(icon_gray);

        } else if (imageModel != null && imageModel.iconFocusName != null
                && SkinUtil.getDrawable(imageModel.iconFocusName) != null) {
            textView.setBackIcon(imageModel.iconNormalName);
        } else if (imageModel != null) {
            textView.setBackgroundResource(imageModel.iconNormal);
        }

        if (textView != null && textModel != null) {
            textView.setTextColor(enabled ? textModel.normalColor
                    : Color.GRAY);
        }

    }

    /**
     * The label is written directly and into the model. setTextModel then reapplies size, color,
     * alignment and typeface from the model and re-registers the listener. Without a model, one is
     * created from the text alone.
     */
    public void setText(String text) {
        textView.setText(text);
        if (textModel != null) {
            textModel.label = text;
        } else {
            textModel = new TextViewModel(text);
        }
        setTextModel(textModel);
        textModel.setListener(this, TEXT_MODEL);
    }

    public void setTextColor(int normalColor, int focusColor) {
        if (textModel != null) {
            textModel.normalColor = normalColor;
            textModel.focusColor = focusColor;
        } else {
            // Without a model, the new one gets an empty label and size 16.
            textModel = new TextViewModel("", normalColor, focusColor, 16, 0);
        }
        setTextModel(textModel);
        textModel.setListener(this, TEXT_MODEL);
    }

    protected void init(Context context) {
        this.setOnTouchListener(this);
        textView = this.findViewById(R.id.buttonLabel);
    }

    public void setImageID(String nomarlIconID, String highLightIconID) {
        // Replaces the image model with name-based icons and shows the normal one. Unlike
        // setImageModel, this leaves the label size and listener registration untouched.
        imageModel = new ImageViewModel(nomarlIconID, highLightIconID);
        textView.setBackIcon(nomarlIconID);
    }

    public void setImageID(int nomarlIconID, int highLightIconID) {
        imageModel = new ImageViewModel(nomarlIconID, highLightIconID);
        textView.setBackgroundResource(nomarlIconID);
    }

    public void setImageModel(ImageViewModel model, boolean isNavigation) {
        if (model != null) {
            textView.setBackIcon(model.iconNormalName);
            // When a label exists, the icon width becomes the measured label width plus 20 pixels;
            // for example, text measuring 64 px gives an 84 px wide label. Size is applied only
            // when both dimensions are nonzero.
            if (textModel != null && textModel.label != null) {
                model.iconWidth = getLabelWidth() + 20;
            }
            if (model.iconWidth != 0 && model.iconheight != 0) {
                LayoutParams lp = new LayoutParams(model.iconWidth,
                        model.iconheight);
                textView.setLayoutParams(lp);
                textView.setWidth(model.iconWidth);
                textView.setHeight(model.iconheight);
            }
            model.setListener(this, IMAGE_MODEL);
        }
        imageModel = model;
    }

    /**
     * set resource image Model
     * 
     * @param model
     */
    public void setImageModel(ImageViewModel model) {
        // A null model is stored as is without changing the label.
        if (model != null) {

            // A non-blank icon name wins when SkinUtil resolves it to a drawable. Otherwise, and
            // for a blank name, the resource id iconNormal is used.
            if (model.iconNormalName != null
                    && model.iconNormalName.trim().length() != 0
                    ) {
                if (SkinUtil.getDrawable(model.iconNormalName) != null) {
                    textView.setBackgroundDrawable(SkinUtil.getDrawable(model
                            .iconNormalName));
                } else {
                    textView.setBackgroundResource(model.iconNormal);
                }
            } else {
                textView.setBackgroundResource(model.iconNormal);
            }

            if (model.iconWidth != 0 && model.iconheight != 0) {
                LayoutParams lp = new LayoutParams(model.iconWidth,
                        model.iconheight);
                textView.setLayoutParams(lp);
                // A width of -1 goes into the layout params unchanged, where Android reads it as
                // MATCH_PARENT, while setWidth receives the full screen width from UIScreen
                // instead.
                textView.setWidth(model.iconWidth == -1 ? UIScreen.screenWidth :  model.iconWidth);
                textView.setHeight(model.iconheight);
            }
            model.setListener(this, IMAGE_MODEL);
        }
        imageModel = model;
    }

    public void setImageModel(ImageViewModel model, int marginleft,
            int marginTop, int marginRight, int marginBottom) {
        if (model != null) {
            textView.setBackIcon(model.iconNormalName);
            // Margins are applied only together with the size, so when either icon dimension is
            // zero no params are created and the margins are dropped.
            if (model.iconWidth != 0 && model.iconheight != 0) {
                LayoutParams lp = new LayoutParams(model.iconWidth,
                        model.iconheight);
                lp.setMargins(marginleft, marginTop, marginRight, marginBottom);
                textView.setLayoutParams(lp);
                textView.setWidth(model.iconWidth);
                textView.setHeight(model.iconheight);
            }

            model.setListener(this, IMAGE_MODEL);
        }
        imageModel = model;
    }

    public void setImageBg(boolean isNormal) {
        // Requires an image model. Named skin icons are used when a normal name is set, resource
        // ids otherwise.
        if (imageModel.iconNormalName != null) {
            textView.setBackIcon(isNormal ? imageModel.iconNormalName
                    : imageModel.iconFocusName);
        } else {

            textView.setBackgroundResource(isNormal ? imageModel
                    .iconNormal : imageModel.iconFocus);
        }
    }

    public void setTextBg(boolean isNormal) {

        // Swaps the text between normal and focus color without touching the background. Requires
        // a text model.
        textView.setTextColor(isNormal ? textModel.normalColor
                : textModel.focusColor);

    }

    public void setTextBG(int id) {
        textView.setBackgroundResource(id);

    }

    public void reSetSize(int width, int height) {
        // Width accepts positive pixels or FILL_PARENT, but height accepts only positive values.
        // Any other value, such as WRAP_CONTENT, leaves that dimension unchanged, and the existing
        // layout params are edited in place.
        if (width > 0 || width == android.view.ViewGroup.LayoutParams.FILL_PARENT)
            textView.getLayoutParams().width = width;
        if (height > 0)
            textView.getLayoutParams().height = height;

    }

    public ImageViewModel getImageModel() {
        return imageModel;
    }

    public TextViewModel getTextModel() {
        return textModel;
    }

    public void setTextModel(TextViewModel model) {
        this.textModel = model;
        // A null model is still stored and clears the label text.
        if (model != null) {
            textView.setText(model.label);
            // A size of zero or less keeps the current text size.
            if (model.size > 0) {
                textView.setTextSize(model.size);
            }
            textView.setTextColor(model.normalColor);
            if (model.typeface == 1) {
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }

            // Only alignment codes 0, 3, 5 and 81 change the label gravity; any other code leaves
            // the gravity as it was.
            switch (model.alignment) {
            case 0:
                textView.setGravity(Gravity.CENTER);
                break;
            case 3:
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 5:
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 81:
                textView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                break;
            default:
                break;
            }

            // set padding
            textView.setPadding(model.margin_left, model.margin_Top,
                    model.margin_Right, model.margin_Bottom);

            // This decides the final style: typeface 0 is normal and any other value is bold,
            // overriding the bold set above.
            if (model.typeface == 0) {
                textView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

            } else {
                textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            }
            // Re-registering on every apply keeps the model bound to this button under the text
            // tag.
            textModel.setListener(this, TEXT_MODEL);
        }

        else
            textView.setText(null);
    }

    public int getLabelWidth() {

        // Measured in pixels with the label's current paint and text, so it reflects the applied
        // size and typeface. Returns 0 when there is no text.
        return textView.getText() != null ? (int) textView.getPaint()
                .measureText(textView.getText().toString()) : 0;
    }

    public void setFocus(boolean isFocus) {
        if (imageModel != null) {
            // Checks only whether iconNormalName is null, so an empty name still goes through
            // setBackIcon. Text color switches only when a text model exists.
            if (imageModel.iconNormalName == null) {
                textView.setBackgroundResource(isFocus ? imageModel
                        .iconFocus : imageModel.iconNormal);
            } else {
                textView.setBackIcon(isFocus ? imageModel.iconFocusName
                        : imageModel.iconNormalName);
            }
        }
        if (textModel != null)
            textView.setTextColor(isFocus ? textModel.focusColor
                    : textModel.normalColor);

    }

    public void setTouchListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public void setLongClickListener(OnLongClickListener l) {
        if (textView != null) {
            textView.setOnLongClickListener(l);
        }
    }

    public TextView getTextView() {
        return textView;
    }

    public void setButtonLabel(String title, int color) {
        textView.setText(title);
        textView.setTextColor(color);
        setGravity(Gravity.CENTER);
    }

    public void setLabelSize(int labelSize) {
        textView.setTextSize(labelSize);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isCancelDown) {
                isCancel = false;
            } else {
                // With a "PHONE_TAG" view tag or setCallBack turned on, the listener hears
                // ACTION_DOWN, and tags 99 and 98 do too. A view meeting both conditions gets two
                // callbacks for one press.
                if (view.getTag() != null
                    && (view.getTag().toString().equals("PHONE_TAG") || isDownBackcall)) {
                    callBackListener(view, event);
                }
                if (tag == 99 || tag == 98) {
                    callBackListener(view, event);
                }
                setFocus(true);
                isCancel = false;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setFocus(false);
            // ACTION_UP is forwarded unless the finger left the bounds, but setCallBack forces it
            // through anyway.
            if (isDownBackcall) {
                callBackListener(view, event);
            } else if (!isCancel) {
                callBackListener(view, event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A system cancel only clears the focus look; the listener is not told.
            setFocus(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isDownBackcall) {
                callBackListener(view, event);
            }
            // Coordinates are relative to this view, so leaving the box from 0 to width and 0 to
            // height cancels. Every move outside calls the listener again; for example, three
            // moves outside give three callbacks. The tag set here stays on the view after the
            // gesture.
            if (event.getX() < 0 || event.getX() > view.getWidth()
                    || event.getY() < 0 || event.getY() > view.getHeight()) {
                setFocus(false);
                isCancel = true;
                if (view.getTag() == null)
                    view.setTag(BUTTON_CANCEL);
                callBackListener(view, event);
            }
        }
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void callBackListener(View view, MotionEvent event) {
        if (touchEventListener != null) {
            touchEventListener.touchEvent(view, event);
        }
    }

    public void setButtonTag(int tag) {
        this.tag = tag;
    }

    public int getButtonTag() {
        return tag;
    }

    public int getBgImageWidth() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds of the iconNormal resource, so no pixels are allocated. The
        // width is as decodeResource reports it after its density scaling. Requires an image
        // model.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), imageModel.iconNormal,
                options);
        return options.outWidth;
    }

    @Override
    public void dispose() {

    }

    @Override
    public void PropertyChange(BaseModel model) {
        // Models call back here when they change. The image tag reapplies the image model, and any
        // other tag reapplies the text model, casting accordingly.
        if (model.getModelTag() == IMAGE_MODEL)
            setImageModel((ImageViewModel) model);
        else
            setTextModel((TextViewModel) model);
    }

    public void setCallBack() {
        // After this, onTouch forwards down, move and up events whatever the cancel state.
        this.isDownBackcall = true;
    }
}
