/*
 * Fetches ad settings from a server and caches them in default shared preferences for the ad
 * screens. The request URL is the adv_server preference, or a built-in default, plus this app's
 * package id. getJson posts to it, stores the raw reply as adv_json, and reuses that cached copy
 * when the request fails. parseJson then picks one random banner and one random text entry and
 * writes their fields as adv_ preferences. When image ads are on, it also downloads the banner
 * image to external storage. Every network call is blocking and runs on the caller's thread, and
 * Android rejects network calls made on the main thread.
 */
package com.dalvivan.ninjavszombie;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAd {
	public static final String TAG = "MaxgamesDownloader";
	
	    /**
	     * These are the JSON keys read by parseJson: BANNER and TEXT name arrays, and the others
	     * name string fields of the top level or of array entries.
	     */
	    private static final String MARKETID = "marketid";
	    private static final String TITLE = "title";
	    private static final String DESC = "desc";
	    private static final String IMAGE = "image";
	    private static final String BANNER = "banner";
	    private static final String TEXT = "text";
	    private static final String SHOWTEXTAD = "showtextad";
	    private static final String SHOWIMAGEAD = "showimagead";
	    private static final String MARKETPUB = "marketpub";
	    private static final String SHOWFULLAD = "showfullad";
	    private static final String ADMOBIDLIST = "admobidlist";
   
	    /**
	     * Used for preferences and the package name; the parse step writes through its application
	     * context.
	     */
	    private Context mcontext;
	    /**
	     * Set by downloadImageToSd to the target folder of the most recent download.
	     */
	    private File tmpDir;
	    private String mOptype = "1";
	    private String mFilename = "";
	    private HttpClient client; 
	    private String imageUrl;
	    private ProgressBar _progressBar;
	    private String marketId;
		public DownloadAd(Context context){
			mcontext = context;
		       
		}
		public void startSynchronization()
		{
			// The package name is sent as id so one server URL can answer for each app.
			String jsonUrl=PreferenceManager.getDefaultSharedPreferences(mcontext).getString("adv_server", "http://ads.example/gameapi/api.json")+"?id="+mcontext.getPackageName();
			// Returns only after the request, the parse and any image download have finished.
			getJson(jsonUrl);
			
			
		}
		private void getJson(String jsonUrl){
			String result = null;
	        InputStream is = null;
	        // A new client is made for each call, so no connection state carries over between
	        // syncs.
	        DefaultHttpClient httpclient = new DefaultHttpClient(new BasicHttpParams());
	        HttpPost httppost = new HttpPost(jsonUrl);
	       
	        // The POST carries no body; only the JSON content-type header is set.
	        httppost.setHeader("Content-type", "application/json");
	    
	        
	        HttpResponse response = null;
	        try {
	                response  = httpclient.execute(httppost);
	                HttpEntity entity = response.getEntity();
	                is = entity.getContent();
	                // Each line is read and a newline is appended, so the stored text matches the
	                // reply except for line endings.
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
	                StringBuilder sb = new StringBuilder();
	                String line = null;
	                while ((line = reader.readLine()) != null) {
	                        sb.append(line + "\n");
	                }
	                result = sb.toString();
	             
	        } catch(Exception e) {
	                 e.printStackTrace();
	        } finally {
	            try{if(is != null)is.close();}catch(Exception squish){
	            	
	            		}
	           }
	        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext.getApplicationContext());
	        // This is read before the new reply is written, so it still holds the previous
	        // response for the fallback.
	        String jsonResult = prefs.getString("adv_json","");
	       
	        // Any body that was fully read replaces the cache before parsing, whatever the HTTP
	        // status was.
	        if(result!=null)
	        {
	        	SharedPreferences.Editor ep = prefs.edit();
	        	ep.putString("adv_json", result);
	        	ep.commit();
	        	parseJson(result);
	        } 
	        else if(result==null) 
	        	 if(!jsonResult.equalsIgnoreCase("")){
	        		// fall back to the last cached response
	        		parseJson(jsonResult);
		        }
	        
			return;
			
		}
		private void parseJson(String result){
			JSONObject json;
			try {
				json = new JSONObject(result);
				// A missing banner array throws a JSONException here, which aborts the parse
				// before any preference is written.
				JSONArray banners = json.getJSONArray(BANNER);
				Random bannerRandom = new Random();
				
				// Math.max(1, ...) keeps nextInt valid for an empty array; idx is then 0, the loop
				// does not run, and no banner is stored. With 3 banners, idx is 0, 1 or 2.
				int idx = bannerRandom.nextInt(Math.max(1, banners.length()));
				JSONObject banner;
				// All five top-level strings are required; a missing one throws before anything is
				// saved.
				String showtextad = json.getString(SHOWTEXTAD);
				String showimagead = json.getString(SHOWIMAGEAD);
				String marketPub = json.getString(MARKETPUB);
				String showfullad = json.getString(SHOWFULLAD);
				String admobidlist = json.getString(ADMOBIDLIST);
				// Every entry is fetched, so a non-object entry throws even when it is not the
				// chosen one.
				for (int i = 0; i < banners.length(); i++) {
					banner = banners.getJSONObject(i);
					if(i == idx ){
						// When image ads are off, the previous adv_image and adv_marketid values
						// are left unchanged.
						if(showimagead.equalsIgnoreCase("1"))
						{
							 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext.getApplicationContext());
							 SharedPreferences.Editor ep = prefs.edit();
							 // Only the file name is stored, and AdActivity rebuilds the path from
							 // it. The keys are committed before the download, so a failed
							 // download leaves them naming a deleted file, and AdActivity's exists
							 // check then falls back.
							 ep.putString("adv_image", getFileName(banner.getString(IMAGE)));
							 ep.putString("adv_marketid", banner.getString(MARKETID));
							 ep.commit();
							 
							 // The image download runs synchronously inside the loop.
							 downloadImageToSd(banner.getString(IMAGE),"ninjavszombie");
						}	
					}
				}
				JSONArray texts = json.getJSONArray(TEXT);
				Random textRandom = new Random();
				// For an empty text array idx is 0 and getJSONObject throws, so none of the
				// adv_txt values below are written.
				idx = textRandom.nextInt(Math.max(1, texts.length()));
				JSONObject text = texts.getJSONObject(idx);
				text.getString(MARKETID);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext.getApplicationContext());
				SharedPreferences.Editor ep = prefs.edit();
				// The text ad and all top-level flags go out in one commit; AdActivity reads
				// adv_txt_showimagead and adv_txt_pubid from these keys.
				ep.putString("adv_txt", text.getString(TITLE));
				ep.putString("adv_txt_marketid", text.getString(MARKETID));
				ep.putString("adv_txt_desc", text.getString(DESC));
				ep.putString("adv_txt_showfullad", showfullad);
				ep.putString("adv_txt_showtextad", showtextad);
				ep.putString("adv_txt_showimagead", showimagead);
				ep.putString("adv_txt_pubid", marketPub);
				ep.putString("adv_txt_admobidlist", admobidlist);
				ep.commit();
				
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		public String getFileName(String url){

			if (url == null) {
	                return null;
	        }
	        String filename = null;
	        try{
	                // The query string is cut first, so a/b/pic.png?v=2 gives pic.png; a URL with
	                // no slash is returned whole.
	                int index = url.lastIndexOf("?");
	                if (index >= 0) url = url.substring(0,index);

	                index = url.lastIndexOf('/') ;

	                filename = (index >= 0 ? url.substring(index+1) : url);
	        }
	        catch(Exception ex){
	                filename = null;
	        }
	        return filename;
		}
		private void downloadImageToSd(String url, String dir) {

	        String filename = getFileName(url);
	        // The folder, including its parents, is created on first use.
	        tmpDir = new File(Environment.getExternalStorageDirectory().getPath() + "/"+dir+"/") ;
	        if (!tmpDir.exists()) {
	                tmpDir.mkdirs();
	        }
	        // An existing file with the same name is overwritten.
	        File picFile = new File(tmpDir, filename);
	        InputStream  in = null;
	        FileOutputStream out = null;
	        try {
	            // Used to read image from a URL
	             Uri uri = Uri.parse(url);
		    
	            HttpClient client = new DefaultHttpClient();
	            HttpHost host = new HttpHost(uri.getHost());
	            HttpGet request = new HttpGet();
	            request.setURI(URI.create(url));
	            HttpResponse response = client.execute(request);
	            HttpEntity entity = response.getEntity();
	            in = entity.getContent();
	            out = new FileOutputStream(picFile);
	            byte[] bytes = new byte[1024];
	            int c;
	            // Copies in 1 KB chunks until read returns -1 at end of stream.
	            while ((c = in.read(bytes)) != -1) {
	                out.write(bytes, 0, c);
	            }
	            in.close();
	            out.close();

	        } catch (Exception e) {
	            // no half-written image is left for the ad screen to show
	            try{if(in != null)in.close();}catch(Exception squish){}
	            try{if(out != null)out.close();}catch(Exception squish){}
	            picFile.delete();
	        }
		
		}
					
}
