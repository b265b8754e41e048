// Stand-in for Flutter's FlutterActivity (no Dart runs): on create it hands its engine to
// configureFlutterEngine.
package embedding;

import android.app.Activity;
import android.os.Bundle;

public abstract class FlutterHostActivity extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine();
        configureFlutterEngine(flutterEngine);
    }

    public abstract void configureFlutterEngine(FlutterEngine flutterEngine);
}
