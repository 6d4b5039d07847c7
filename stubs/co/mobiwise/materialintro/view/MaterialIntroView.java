// Stand-in for MaterialIntroView (co.mobiwise.materialintro): once per usage id, after the delay, covers
// the activity with the mask colour and the info text; a tap removes it for good and, if asked, clicks
// the target. Focus shape, dots, icon and fading are not drawn.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

/**
 * The Builder writes straight into the view's fields. show() adds the view to the activity's decor
 * view after the delay unless the usage id is already marked in private preferences. A tap marks
 * the id, removes the view and may click the target.
 */
public class MaterialIntroView extends FrameLayout {
    private final TextView mInfoText;
    private View mTarget;
    private String mUsageId;
    private boolean mPerformClick;
    private int mDelayMillis;

    public MaterialIntroView(Context context) {
        this(context, null);
    }

    public MaterialIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x70000000);
        mInfoText = new TextView(context);
        mInfoText.setTextColor(Color.WHITE);
        mInfoText.setTextSize(18);
        addView(mInfoText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> dismiss());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("material_intro_preferences", Context.MODE_PRIVATE);
    }

    private void show(Activity activity) {
        if (prefs().getBoolean(mUsageId, false)) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> ((ViewGroup) activity.getWindow().getDecorView())
                .addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)), mDelayMillis);
    }

    private void dismiss() {
        prefs().edit().putBoolean(mUsageId, true).apply();
        ((ViewGroup) getParent()).removeView(this);
        if (mPerformClick) mTarget.performClick();
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean isDotAnimationEnabled) {
            return this;
        }

        public Builder enableIcon(boolean isImageViewEnabled) {
            return this;
        }

        public Builder setFocusGravity(FocusGravity focusGravity) {
            return this;
        }

        public Builder setFocusType(Focus focusType) {
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            view.mDelayMillis = delayMillis;
            return this;
        }

        public Builder enableFadeAnimation(boolean isFadeAnimationEnabled) {
            return this;
        }

        public Builder performClick(boolean isPerformClick) {
            view.mPerformClick = isPerformClick;
            return this;
        }

        public Builder setInfoText(CharSequence infoText) {
            view.mInfoText.setText(infoText);
            return this;
        }

        public Builder setShape(ShapeType shape) {
            return this;
        }

        public Builder setMaskColor(int maskColor) {
            view.setBackgroundColor(maskColor);
            return this;
        }

        public Builder setTarget(View target) {
            view.mTarget = target;
            return this;
        }

        public Builder setUsageId(String usageId) {
            view.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
