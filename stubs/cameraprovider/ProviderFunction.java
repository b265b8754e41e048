// Stand-in for CameraX's provider step (case 0): once CameraX is up, the provider.
package cameraprovider;

import com.google.common.base.Function;

public final class ProviderFunction implements Function {
    public final int kind;

    public ProviderFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return ProcessCameraProvider.sAppInstance;
    }
}
