/*
 * Fetches one page of room listings over HTTP on a background thread and hands the response text
 * to the owning PullToRefreshStickyScrollView. The pageMode given to the constructor picks the
 * request: mode 1 asks for page 1 of the current category, and any other mode asks for the next
 * page or, before the first load, the bare index endpoint. fetchPage builds the URL from owner
 * state, reads the body and, in mode 1, saves it to a private file. onPostExecute then routes the
 * text to loadData, showSearchResult or appendSearchResult.
 */
package com.milazo.live.view;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import com.milazo.live.model.ItemListAdapter;
import com.milazo.live.util.JsonUtils;

final class PageLoadTask extends AsyncTask {
  final PullToRefreshStickyScrollView owner;
  public int pageMode = 0;

  public PageLoadTask(PullToRefreshStickyScrollView owner, int pageMode) {
    this.owner = owner;
    this.pageMode = pageMode;
  }

  /**
   * Returns the whole response body, or null when building the request, connecting or reading
   * fails; the failure is only printed.
   */
  private String fetchPage() {
    BufferedReader reader = null;
    String data = null;
    try {
      DefaultHttpClient client = new DefaultHttpClient();
      // Socket and connection timeouts are both 20000 ms, so a stalled server ends the request
      // after about 20 seconds instead of blocking the task indefinitely.
      client.getParams().setParameter("http.socket.timeout", Integer
          .valueOf(20000));
      client.getParams().setParameter("http.connection.timeout", Integer
          .valueOf(20000));

      HttpGet get = new HttpGet();
      if (pageMode == 1) {
        // First page of the current category
        int categoryId;
        // Before categories have been loaded there is no current category, so category id 0 is
        // sent.
        if (owner.categories != null) {
          JSONObject category = owner.categories
              .get(owner.viewPager.getCurrentItem());
          categoryId = JsonUtils.getInt(category, "id");
        } else {
          categoryId = 0;
        }
        get.setURI(new URI(
            "http://xapp.example/iumobile/index_new.php?cateid="
                + categoryId + "&page=1&pagesize=18"));
      } else {
        // Until the first load has succeeded, the request carries no category or page and gets the
        // default index response.
        if (!owner.dataLoaded) {
          get.setURI(new URI(
              "http://xapp.example/iumobile/index_new.php"));
        } else {
          JSONObject category = owner.categories
              .get(owner.viewPager.getCurrentItem());
          int categoryId = JsonUtils.getInt(category, "id");

          ItemListAdapter adapter =
              owner.gridAdapters.get(owner.viewPager.getCurrentItem());
          // The page number comes from the count already loaded, 18 per page: 36 items gives
          // page 3, and 20 items (a short last page) also gives page 3.
          int page = (int) Math
              .ceil(adapter.getCount() / 18.0) + 1;
          String uriString = "http://xapp.example/iumobile/index_new.php?cateid="
              + categoryId + "&page=" + page + "&pagesize=18";
          get.setURI(new URI(uriString));
        }
      }

      // execute query
      HttpResponse httpResp = client.execute(get);
      reader = new BufferedReader(new InputStreamReader(httpResp.getEntity()
          .getContent()));
      StringBuffer buffer = new StringBuffer("");
      String line = null;
      // readLine drops line breaks, so the lines are joined with no separator between them.
      while (true) {
        line = reader.readLine();
        if (line == null) break;
        buffer.append(line);
      }
      data = buffer.toString();
      if (pageMode == 1) {
        Context context = owner.indexActivity;
        try {
          // Mode 1 overwrites recommend.txt in app-private storage (mode 0) with the newest first
          // page. A failed write is ignored, and the fetched data is still returned.
          FileOutputStream fos = context.openFileOutput("recommend.txt", 0);
          fos.write(data.getBytes());
          fos.close();
        } catch (FileNotFoundException cause) {
          // ignore
        } catch (IOException cause) {
          // ignore
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Closing in finally releases the response stream on both success and failure.
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return data;
  }

  protected final Object doInBackground(Object[] params) {
    return fetchPage();
  }

  protected final void onPostExecute(Object result) {
    String res = (String) result;
    // The pull indicator is stopped before the null check, so a failed fetch still ends the
    // refresh animation.
    owner.scrollView.onRefreshComplete();
    if (res != null) {
      if (pageMode == 1) {
        // A first-page result before any data was loaded resets the grids and builds them from
        // scratch; once data is loaded, it replaces the current category's list instead.
        if (!owner.dataLoaded) {
          PullToRefreshStickyScrollView.resetGridState(owner);
          try {
            owner.loadData(res);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        } else {
          owner.showSearchResult(res);
        }
      } else if (pageMode == 2) {
        // Mode 2 appends the next page to what is already shown.
        owner.appendSearchResult(res);
      }

      super.onPostExecute(res);
    }
  }
}
