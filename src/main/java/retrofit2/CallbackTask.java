package retrofit2;

import java.io.IOException;

// Delivers the response to the callback, or a failure if the underlying call was canceled.
public final class CallbackTask implements Runnable {
	public final DefaultCallAdapterFactory.ExecutorCallbackCall executorCall;
	public final Callback callback;
	public final Response response;

	public CallbackTask(DefaultCallAdapterFactory.ExecutorCallbackCall executorCall, Callback callback, Response response) {
		this.executorCall = executorCall;
		this.callback = callback;
		this.response = response;
	}

	public final void run() {
		DefaultCallAdapterFactory.ExecutorCallbackCall call = this.executorCall;
		// Cancellation is checked when the task runs, so a call canceled after its response
		// arrived still reports failure with an IOException.
		if (call.delegate.isCanceled()) {
			this.callback.onFailure(call, new IOException("Canceled"));
		} else {
			this.callback.onResponse(call, this.response);
		}
	}
}
