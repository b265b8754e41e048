// Stand-in for Flutter's MethodCall.
package channels;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    // One value of map arguments; null without arguments.
    public Object argument(String key) {
        return arguments == null ? null : ((Map) arguments).get(key);
    }
}
