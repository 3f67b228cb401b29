/*
 * A compound input row built by inflating a layout into this LinearLayout: a title plus three
 * parts, each a LinearLayout container wrapping an EditText. Construction inflates the layout,
 * caches the seven child views, then applies any XML attributes through the same public setters
 * callers use later. Callers set hints and text per part, read back what was typed, and attach
 * click listeners or toggle enabled state on the part containers rather than on the EditTexts.
 */
package www.puyue.com.socialsecurity.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.puyue.com.socialsecurity.R;
import www.puyue.com.socialsecurity.old.helper.NoDoubleClickListener;
import www.puyue.com.socialsecurity.old.helper.StringHelper;

public class ThreeLevelView extends LinearLayout {

    private TextView mTvTitle;
    private LinearLayout mLayoutFirstPart;
    private LinearLayout mLayoutSecondPart;
    private LinearLayout mLayoutThirdPart;
    private EditText mEtFirstPart;
    private EditText mEtSecondPart;
    private EditText mEtThirdPart;

    /**
     * Code-created instances pass null attrs, so parseAttrs does nothing and the inflated layout's
     * own title, hints and text stay as they are.
     */
    public ThreeLevelView(Context context) {
        super(context);
        initViews(context,null);
    }

    public ThreeLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context,attrs);
    }

    /**
     * Lookups must follow the inflate call, and parseAttrs must follow the lookups, because the
     * setters it calls dereference the cached fields and would throw a NullPointerException if run
     * earlier.
     */
    private void initViews(Context context,AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_three_level,this);

        mTvTitle = (TextView) findViewById(R.id.tv_view_three_level_title);
        mLayoutFirstPart = (LinearLayout) findViewById(R.id.layout_view_three_level_first_part);
        mLayoutSecondPart = (LinearLayout) findViewById(R.id.layout_view_three_level_second_part);
        mLayoutThirdPart = (LinearLayout) findViewById(R.id.layout_view_three_level_third_part);
        mEtFirstPart = (EditText) findViewById(R.id.et_view_three_level_first_part);
        mEtSecondPart = (EditText) findViewById(R.id.et_view_three_level_second_part);
        mEtThirdPart = (EditText) findViewById(R.id.et_view_three_level_third_part);

        parseAttrs(context,attrs);
    }

    private void parseAttrs(Context context, AttributeSet attrs) {
        // Each getString index must match the attribute's position in R.styleable.ThreeLevelView;
        // if the declared attributes change order, these reads pick up the wrong values. An
        // attribute absent from the XML yields null, which the setters skip.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThreeLevelView);

            // Indices into the ThreeLevelView styleable
            String titleText = typedArray.getString(6);
            setTitleText(titleText);

            String firstHintText = typedArray.getString(1);
            setFirstPartHintText(firstHintText);

            String secondHintText = typedArray.getString(3);
            setSecondPartHintText(secondHintText);

            String thirdHintText = typedArray.getString(5);
            setThirdPartHintText(thirdHintText);

            String firstContentText = typedArray.getString(0);
            setFirstPartContentText(firstContentText);

            String secondContentText = typedArray.getString(2);
            setSecondPartContentText(secondContentText);

            String thirdContentText = typedArray.getString(4);
            setThirdPartContentText(thirdContentText);

            // Recycling hands the TypedArray back for reuse, so it must come after the last read.
            typedArray.recycle();
        }
    }

    /**
     * Applies the text only when StringHelper.notEmptyAndNull accepts it; otherwise the current
     * title is kept, so this setter cannot be used to clear it. The six hint and content setters
     * below follow the same rule.
     */
    public void setTitleText(String titleText){
        if (StringHelper.notEmptyAndNull(titleText)){
            mTvTitle.setText(titleText);
        }
    }

    public void setFirstPartHintText(String firstPartHintText){
        if (StringHelper.notEmptyAndNull(firstPartHintText)){
            mEtFirstPart.setHint(firstPartHintText);
        }
    }

    public void setSecondPartHintText(String secondPartHintText){
        if (StringHelper.notEmptyAndNull(secondPartHintText)){
            mEtSecondPart.setHint(secondPartHintText);
        }
    }

    public void setThirdPartHintText(String thirdPartHintText){
        if (StringHelper.notEmptyAndNull(thirdPartHintText)){
            mEtThirdPart.setHint(thirdPartHintText);
        }
    }

    public void setFirstPartContentText(String firstPartContentText){
        if (StringHelper.notEmptyAndNull(firstPartContentText)){
            mEtFirstPart.setText(firstPartContentText);
        }
    }

    public void setSecondPartContentText(String secondPartContentText){
        if (StringHelper.notEmptyAndNull(secondPartContentText)){
            mEtSecondPart.setText(secondPartContentText);
        }
    }

    public void setThirdPartContentText(String thirdPartContentText){
        if (StringHelper.notEmptyAndNull(thirdPartContentText)){
            mEtThirdPart.setText(thirdPartContentText);
        }
    }

    /**
     * Returns the live EditText contents, or an empty string if the view was not found in the
     * layout.
     */
    public String getFirstPartContentText(){
        return mEtFirstPart == null ? "" : mEtFirstPart.getText().toString();
    }

    public String getSecondPartContentText(){
        return mEtSecondPart == null ? "" : mEtSecondPart.getText().toString();
    }

    public String getThirdPartContentText(){
        return mEtThirdPart == null ? "" : mEtThirdPart.getText().toString();
    }

    /**
     * The listener is attached to the part's LinearLayout container rather than to its EditText.
     */
    public void setFirstPartClickListener(NoDoubleClickListener noDoubleClickListener){
        mLayoutFirstPart.setOnClickListener(noDoubleClickListener);
    }

    public void setSecondPartClickListener(NoDoubleClickListener noDoubleClickListener){
        mLayoutSecondPart.setOnClickListener(noDoubleClickListener);
    }

    public void setThirdPartClickListener(NoDoubleClickListener noDoubleClickListener){
        mLayoutThirdPart.setOnClickListener(noDoubleClickListener);
    }

    /**
     * Changes only the container; View.setEnabled does not cascade, so the inner EditText keeps
     * its own enabled state. A disabled container does not fire its click listener.
     */
    public void setFirstPartEnable(boolean enable){
        mLayoutFirstPart.setEnabled(enable);
    }

    public void setSecondPartEnable(boolean enable){
        mLayoutSecondPart.setEnabled(enable);
    }

    public void setThirdPartEnable(boolean enable){
        mLayoutThirdPart.setEnabled(enable);
    }
}
