// Stand-in for TakePhoto (org.devio.takephoto, not served by any registry): one call on TakePhoto,
// kept so it can run again once a permission is granted.
package org.devio.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private Object proxy;
    private Method method;
    private Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
