// Stand-in for Google Play services' PendingResult: the result is known at once; await returns it
// and setResultCallback delivers it on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<R>
{
    private final R result;

    public PendingResult(R result)
    {
        this.result = result;
    }

    public R await()
    {
        // Returns at once, unlike the library's blocking await.
        return result;
    }

    public void setResultCallback(ResultCallback<R> callback)
    {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
