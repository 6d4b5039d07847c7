// Stand-in for ExplosionField (tyrantgit.explosionfield): "explodes" a view by shrinking and fading it
// out, after which it stays invisible.
package tyrantgit.explosionfield;

import android.app.Activity;
import android.view.View;

public class ExplosionField {
    private ExplosionField() {
    }

    public static ExplosionField attach2Window(Activity activity) {
        return new ExplosionField();
    }

    public void explode(View view) {
        view.animate().setStartDelay(100).setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }
}
