/*
 * An on-screen keyboard that stands in for the system soft keyboard and types into an EditText
 * given by the caller. It keeps the typed text in its own string, mCurrentValueStr, and copies
 * that string into the field after each change. init inflates the layout into this view, gives
 * every key the same click handler and starts the letters in lowercase. showKeyBoardView must run
 * before any key is pressed, because it supplies the target field and the mask view that
 * closeKeyBoardView later hides. onClick handles shift, delete and confirm by id and treats any
 * other id as a character key, appending its current label up to 16 characters.
 */
package com.na517.pay.component;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.na517.R;

/**
 * 自定义keyboard view
 */
public class NaKeyBoardView extends LinearLayout implements android.view.View.OnClickListener {
    /**
     * Kept so onClick can look up the vibrator again and so show and close can load their
     * animations.
     */
    private Context mContext;
    private Button mKeyboardOne;
    private Button mKeyboardTwo;
    private Button mKeyboardThree;
    private Button mKeyboardFour;
    private Button mKeyboardFive;
    private Button mKeyboardSix;
    private Button mKeyboardSeven;
    private Button mKeyboardEight;
    private Button mKeyboardNine;
    private Button mKeyboardZero;
    private Button mKeyboardA;
    private Button mKeyboardB;
    private Button mKeyboardC;
    private Button mKeyboardD;
    private Button mKeyboardE;
    private Button mKeyboardF;
    private Button mKeyboardG;
    private Button mKeyboardH;
    private Button mKeyboardI;
    private Button mKeyboardJ;
    private Button mKeyboardK;
    private Button mKeyboardL;
    private Button mKeyboardM;
    private Button mKeyboardN;
    private Button mKeyboardO;
    private Button mKeyboardP;
    private Button mKeyboardQ;
    private Button mKeyboardR;
    private Button mKeyboardS;
    private Button mKeyboardT;
    private Button mKeyboardU;
    private Button mKeyboardV;
    private Button mKeyboardW;
    private Button mKeyboardX;
    private Button mKeyboardY;
    private Button mKeyboardZ;
    /**
     * Its background switches between the checked and unchecked drawables to show the state of
     * mIsUpperCode.
     */
    private Button mKeyboardShift;
    private Button mKeyboardDelete;
    private Button mKeyboardSure;
    /**
     * Target field, set only by showKeyBoardView; key presses and the long press on delete use it
     * without a null check, so it must be set first.
     */
    EditText mShowCharacterView;
    /**
     * Starts false to match the setLowerCharacter call at the end of init; only the shift key
     * flips it.
     */
    private boolean mIsUpperCode = false;
    private Vibrator mKeyVibrator;
    /**
     * Holds the text itself: the EditText is overwritten from this string on each edit and is
     * never read back, so text put into the field by other means is replaced at the next key
     * press.
     */
    String mCurrentValueStr = "";
    /**
     * Overlay given by the caller; tapping it closes the keyboard, and closeKeyBoardView hides it.
     */
    private View mMaskView;

    /**
     * Both constructors run init, so a keyboard built in code and one inflated from XML get the
     * same setup.
     */
    public NaKeyBoardView(Context context)
    {
        super(context);
        mContext = context;
        init(context);
    }

    public NaKeyBoardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    private void init(Context context)
    {
        // Fetched once here; onClick fetches it again if this returned null.
        mKeyVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as the root attaches the layout's children to this LinearLayout, so
        // keyBoardView is this view and the lookups below search only the keyboard layout.
        View keyBoardView = inflater.inflate(R.layout.na_key_board_view, this);

        //------number code init
        mKeyboardOne = (Button)keyBoardView.findViewById(R.id.na_key_board_one);
        mKeyboardTwo = (Button) keyBoardView.findViewById(R.id.na_key_board_two);
        mKeyboardThree = (Button) keyBoardView.findViewById(R.id.na_key_board_three);
        mKeyboardFour = (Button) keyBoardView.findViewById(R.id.na_key_board_four);
        mKeyboardFive = (Button) keyBoardView.findViewById(R.id.na_key_board_five);
        mKeyboardSix =(Button) keyBoardView.findViewById(R.id.na_key_board_six);
        mKeyboardSeven = (Button) keyBoardView.findViewById(R.id.na_key_board_seven);
        mKeyboardEight = (Button) keyBoardView.findViewById(R.id.na_key_board_eight);
        mKeyboardNine = (Button) keyBoardView.findViewById(R.id.na_key_board_nine);
        mKeyboardZero = (Button) keyBoardView.findViewById(R.id.na_key_board_zero);

        // Every key shares the single onClick, which tells the keys apart by view id.
        mKeyboardOne.setOnClickListener(this);
        mKeyboardTwo.setOnClickListener(this);
        mKeyboardThree.setOnClickListener(this);
        mKeyboardFour.setOnClickListener(this);
        mKeyboardFive.setOnClickListener(this);
        mKeyboardSix.setOnClickListener(this);
        mKeyboardSeven.setOnClickListener(this);
        mKeyboardEight.setOnClickListener(this);
        mKeyboardNine.setOnClickListener(this);
        mKeyboardZero.setOnClickListener(this);
        //----char code init
        mKeyboardA =(Button) keyBoardView.findViewById(R.id.na_key_board_a);
        mKeyboardB =(Button) keyBoardView.findViewById(R.id.na_key_board_b);
        mKeyboardC =(Button) keyBoardView.findViewById(R.id.na_key_board_c);
        mKeyboardD =(Button) keyBoardView.findViewById(R.id.na_key_board_d);
        mKeyboardE =(Button) keyBoardView.findViewById(R.id.na_key_board_e);
        mKeyboardF =(Button) keyBoardView.findViewById(R.id.na_key_board_f);
        mKeyboardG =(Button) keyBoardView.findViewById(R.id.na_key_board_g);
        mKeyboardH =(Button) keyBoardView.findViewById(R.id.na_key_board_h);
        mKeyboardI =(Button) keyBoardView.findViewById(R.id.na_key_board_i);
        mKeyboardJ =(Button) keyBoardView.findViewById(R.id.na_key_board_j);
        mKeyboardK =(Button) keyBoardView.findViewById(R.id.na_key_board_k);
        mKeyboardL =(Button) keyBoardView.findViewById(R.id.na_key_board_l);
        mKeyboardM =(Button) keyBoardView.findViewById(R.id.na_key_board_m);
        mKeyboardN =(Button) keyBoardView.findViewById(R.id.na_key_board_n);
        mKeyboardO =(Button) keyBoardView.findViewById(R.id.na_key_board_o);
        mKeyboardP =(Button) keyBoardView.findViewById(R.id.na_key_board_p);
        mKeyboardQ =(Button) keyBoardView.findViewById(R.id.na_key_board_q);
        mKeyboardR =(Button) keyBoardView.findViewById(R.id.na_key_board_r);
        mKeyboardS =(Button) keyBoardView.findViewById(R.id.na_key_board_s);
        mKeyboardT =(Button) keyBoardView.findViewById(R.id.na_key_board_t);
        mKeyboardU =(Button) keyBoardView.findViewById(R.id.na_key_board_u);
        mKeyboardV =(Button) keyBoardView.findViewById(R.id.na_key_board_v);
        mKeyboardW =(Button) keyBoardView.findViewById(R.id.na_key_board_w);
        mKeyboardX =(Button) keyBoardView.findViewById(R.id.na_key_board_x);
        mKeyboardY =(Button) keyBoardView.findViewById(R.id.na_key_board_y);
        mKeyboardZ =(Button) keyBoardView.findViewById(R.id.na_key_board_z);

        mKeyboardA.setOnClickListener(this);
        mKeyboardB.setOnClickListener(this);
        mKeyboardC.setOnClickListener(this);
        mKeyboardD.setOnClickListener(this);
        mKeyboardE.setOnClickListener(this);
        mKeyboardF.setOnClickListener(this);
        mKeyboardG.setOnClickListener(this);
        mKeyboardH.setOnClickListener(this);
        mKeyboardI.setOnClickListener(this);
        mKeyboardJ.setOnClickListener(this);
        mKeyboardK.setOnClickListener(this);
        mKeyboardL.setOnClickListener(this);
        mKeyboardM.setOnClickListener(this);
        mKeyboardN.setOnClickListener(this);
        mKeyboardO.setOnClickListener(this);
        mKeyboardP.setOnClickListener(this);
        mKeyboardQ.setOnClickListener(this);
        mKeyboardR.setOnClickListener(this);
        mKeyboardS.setOnClickListener(this);
        mKeyboardT.setOnClickListener(this);
        mKeyboardU.setOnClickListener(this);
        mKeyboardV.setOnClickListener(this);
        mKeyboardW.setOnClickListener(this);
        mKeyboardX.setOnClickListener(this);
        mKeyboardY.setOnClickListener(this);
        mKeyboardZ.setOnClickListener(this);

        mKeyboardShift = (Button) keyBoardView.findViewById(R.id.na_key_board_shift);
        mKeyboardDelete = (Button) keyBoardView.findViewById(R.id.na_key_board_delete);
        mKeyboardSure = (Button) keyBoardView.findViewById(R.id.na_key_board_sure);

        mKeyboardShift.setOnClickListener(this);
        mKeyboardDelete.setOnClickListener(this);
        mKeyboardSure.setOnClickListener(this);

        // A long press on delete clears all the text; returning true consumes the press so the
        // normal click, which deletes one character, does not also run.
        mKeyboardDelete.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {
                mCurrentValueStr = "";
                mShowCharacterView.setText(mCurrentValueStr);

                return true;
            }
        });

        // The letter labels are set in code, so whatever the layout gives the letter keys is
        // replaced, and typing starts in lowercase.
        setLowerCharacter();
    }

    /**
     * Consuming every touch that reaches the keyboard's own background stops it from passing
     * through to the views underneath.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return true;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.na_key_board_shift:
                // Shift toggles the case and relabels all 26 letter keys, which changes what those
                // keys append from then on.
                if (mIsUpperCode)
                {
                    this.mKeyboardShift.setBackgroundResource(R.drawable.na_key_board_shift_uncheck);
                    mIsUpperCode = false;
                    setLowerCharacter();
                }
                else
                {
                    this.mKeyboardShift.setBackgroundResource(R.drawable.na_key_board_shift_checked);
                    mIsUpperCode = true;
                    setUpperCharacter();
                }
                break;
            case R.id.na_key_board_delete:
                // Removes the last character; a length of 1 or 0 both end as an empty string, e.g.
                // "ab" becomes "a", then "a" becomes "".
                if (mCurrentValueStr.length() > 1)
                {
                    mCurrentValueStr = mCurrentValueStr.substring(0, mCurrentValueStr.length() - 1);
                }
                else
                {
                    mCurrentValueStr = "";
                }

                mShowCharacterView.setText(mCurrentValueStr);
                // Puts the cursor back at the end after the text is replaced, so it stays after
                // the last character.
                mShowCharacterView.setSelection(mCurrentValueStr.length());

                break;
            case R.id.na_key_board_sure:

                this.closeKeyBoardView();

                break;
            default:
                // Any other id is a character key: its button is found again by id, and its label
                // is what gets typed, e.g. after shift is on, the A key appends "A".
                Button key = (Button) this.findViewById(v.getId());

                // At 16 characters the press is ignored, with no change to the field and no
                // vibration. Characters are only ever added at the end.
                if (mCurrentValueStr.length() == 16)
                    return;

                mCurrentValueStr = mCurrentValueStr + key.getText();
                mShowCharacterView.setText(mCurrentValueStr);
                mShowCharacterView.setSelection(mCurrentValueStr.length());

                if (mKeyVibrator == null)
                {
                    mKeyVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                }

                // A 50 ms buzz is given only for character keys; shift, delete and confirm do not
                // vibrate.
                mKeyVibrator.vibrate(50);
                break;
        }
    }

    /**
     * 显示键盘
     */
    public void showKeyBoardView(Activity act, EditText mCharacterView, String mCurrentValueStr, View mMaskView)
    {
        // Hides the system soft keyboard using the decor view's window token, skipped if the
        // window has no decor view yet.
        View view = act.getWindow().peekDecorView();

        if (view != null)
        {
            InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        mShowCharacterView = mCharacterView;
        // The parameter has the same name as the field; the text passed in becomes the starting
        // value, so new keys append to it and delete trims it. Passing the field's current text
        // keeps the two in step.
        this.mCurrentValueStr = mCurrentValueStr;
        this.mMaskView = mMaskView;

        // A null mask throws NullPointerException only after the soft keyboard is hidden and the
        // fields are assigned, and before this keyboard is made visible.
        if (mMaskView == null) {
            throw new NullPointerException("MaskView is null,please init it ");
        }else {
            mMaskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeKeyBoardView();
                }
            });
        }

        // Made visible first, then slid in from the bottom.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_bottom);
        NaKeyBoardView.this.setVisibility(View.VISIBLE);
        NaKeyBoardView.this.startAnimation(animation);
    }

    /**
     * 关闭键盘
     */
    public void closeKeyBoardView()
    {
        // Reached from the confirm key, from a tap on the mask and from outside callers. It hides
        // both this view and the mask, so mMaskView must already be set by showKeyBoardView.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_bottom);
        NaKeyBoardView.this.setVisibility(View.GONE);
        NaKeyBoardView.this.startAnimation(animation);
        mMaskView.setVisibility(GONE);
    }

    /**
     * Character keys append their label, so these labels are what make typed letters uppercase.
     */
    private void setUpperCharacter()
    {
        mKeyboardA.setText("A");
        mKeyboardB.setText("B");
        mKeyboardC.setText("C");
        mKeyboardD.setText("D");
        mKeyboardE.setText("E");
        mKeyboardF.setText("F");
        mKeyboardG.setText("G");
        mKeyboardH.setText("H");
        mKeyboardI.setText("I");
        mKeyboardJ.setText("J");
        mKeyboardK.setText("K");
        mKeyboardL.setText("L");
        mKeyboardM.setText("M");
        mKeyboardN.setText("N");
        mKeyboardO.setText("O");
        mKeyboardP.setText("P");
        mKeyboardQ.setText("Q");
        mKeyboardR.setText("R");
        mKeyboardS.setText("S");
        mKeyboardT.setText("T");
        mKeyboardU.setText("U");
        mKeyboardV.setText("V");
        mKeyboardW.setText("W");
        mKeyboardX.setText("X");
        mKeyboardY.setText("Y");
        mKeyboardZ.setText("Z");
    }

    /**
     * Lowercase labels, applied at init and whenever shift is turned off.
     */
    private void setLowerCharacter()
    {
        mKeyboardA.setText("a");
        mKeyboardB.setText("b");
        mKeyboardC.setText("c");
        mKeyboardD.setText("d");
        mKeyboardE.setText("e");
        mKeyboardF.setText("f");
        mKeyboardG.setText("g");
        mKeyboardH.setText("h");
        mKeyboardI.setText("i");
        mKeyboardJ.setText("j");
        mKeyboardK.setText("k");
        mKeyboardL.setText("l");
        mKeyboardM.setText("m");
        mKeyboardN.setText("n");
        mKeyboardO.setText("o");
        mKeyboardP.setText("p");
        mKeyboardQ.setText("q");
        mKeyboardR.setText("r");
        mKeyboardS.setText("s");
        mKeyboardT.setText("t");
        mKeyboardU.setText("u");
        mKeyboardV.setText("v");
        mKeyboardW.setText("w");
        mKeyboardX.setText("x");
        mKeyboardY.setText("y");
        mKeyboardZ.setText("z");
    }
}
