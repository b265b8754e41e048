// Stand-in for CameraX's PreviewView: a plain View.
package preview;

import android.content.Context;
import android.view.View;

public final class PreviewView extends View {
    public ScaleType scaleType;

    public PreviewView(Context context) {
        super(context);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
