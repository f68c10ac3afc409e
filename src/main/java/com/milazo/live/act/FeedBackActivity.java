/*
 * Feedback form. The send button trims the typed text, rejects it when empty, and otherwise posts
 * it as line1 and thanks the user; the close button finishes.
 */
package com.milazo.live.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.milazo.live.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class FeedBackActivity extends AbsActivity implements View.OnClickListener {
	private EditText feedbackInput;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.feedback_close:
			finish();
			break;
		case R.id.feedback_send:
			String message = this.feedbackInput.getText().toString().trim();
			// Because of the trim, whitespace-only input counts as empty.
			if (TextUtils.isEmpty(message))
				showToast("请输入需要反馈的内容！");
			else {
				RequestParams params = new RequestParams();
				params.put("action", "feedback");
				params.put("line1", message);
				// The post uses a default handler, and the thank-you toast appears at once,
				// whatever the request's outcome.
				this.httpClient.post(
						"http://api.livestream.example/iumobile/apis/index.php?",
						params, new AsyncHttpResponseHandler());
				showToast("您的反馈我们已经收到，非常感谢!");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		this.feedbackInput = ((EditText) findViewById(R.id.feedback_input));
		findViewById(R.id.feedback_close).setOnClickListener(this);
		findViewById(R.id.feedback_send).setOnClickListener(this);
	}
}
