/*
 * Shows a splash screen with a custom font and a progress bar while making sure the local database
 * holds the record list, then opens Home. On creation it reads every stored row, and a background
 * task picks one of two branches from that result. If rows exist, the task only moves the bar
 * forward for a few seconds. If the store is empty and a connection is present, it downloads a
 * JSON array over HTTP, splits it into four static parallel lists and inserts one Charawi row per
 * element. Home is opened when the task ends in every branch, even when nothing was fetched.
 */
package com.valtario.chaarawi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SplashScreen extends Activity {
	TextView txt1;
	ProgressBar prgLoading;
	 /** The system calls this to perform work when the activity is created */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);         
		setContentView(R.layout.splash_screen); 
		     // The connectivity helper is kept in a field because the background task uses it
		     // later to decide whether to download.
		     this.check= new CheckConnectivity();
          
        // The font file must exist in the app's assets folder under exactly this name, or
        // createFromAsset fails.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "ANDLSO.TTF");
        txt1=(TextView)findViewById(R.id.txt);
        txt1.setTypeface(typeface);
	        prgLoading=(ProgressBar)findViewById(R.id.prgLoading);
	        prgLoading.setProgress(progress);
        // The helper must exist before getAllData runs, and the size of that list decides which
        // branch the task takes.
        dbhelper = new DBHelper(this);
    	// SQL query
    	list_dt = dbhelper.getAllData();
        // The task is started last, after list_dt and the views are set, because doInBackground
        // reads all of them.
        new Loading().execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	 /** 
     * Async Task to get data from the server as a JSON response and store it in the local database.
     * */
	public static ArrayList<String> id;
	/**
	 * These are parallel lists: index i in each one describes the same record. They are recreated
	 * on every task run.
	 */
	public static ArrayList<String> Part;
	public static ArrayList<String> Link;
	public static ArrayList<String> Time;
	private List<Charawi> list_dt;
	CheckConnectivity check;
	DBHelper dbhelper;
	/**
	 * The activity and the task share this value. It starts at 0 and is raised by both branches.
	 */
	int progress=0;
	/**
	 * This holds the number of parsed records. It stays 0 when the download or the parsing fails,
	 * so nothing is inserted.
	 */
	int j;
	public class Loading extends AsyncTask<Void, Void, Void> {
		@Override
        protected void onPreExecute() {
        }
	@Override
        protected Void doInBackground(Void... unused) {
        	 id= new ArrayList<String>();
         	Part= new ArrayList<String>();
         	Link= new ArrayList<String>();
         	Time= new ArrayList<String>();
         	if(list_dt.size()>0){
         		// Data already stored locally: just animate the progress bar
         		list_dt = dbhelper.getDetail(0);
         		// With steps of 30, the bar goes 0, 30, 60, 90, 120, so the loop runs four times
         		// and takes about four seconds.
         		while (progress<100)
     			{
         			try {
    					Thread.sleep(1000);
    					progress=progress+30;
    					prgLoading.setProgress(progress);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    				} 
	     			
     			}
         			return null;
         	}
         	else{
         	String result="";
            Boolean isInternetPresent = check.checkNow(SplashScreen.this);
            CharSequence no_cnx= getString(
            		R.string.no_cnx);// Connectivity message here
            // With no connection, only a message is shown. j stays 0, no rows are added, and Home
            // still opens.
            if (!isInternetPresent){
            	check.connectivityMessage(no_cnx.toString(),SplashScreen.this);
            }
            else {
         	 // Create Request to server and get response
            try
            {
                URL url = new URL("http://appdata.example/projet/API/GetWithId.php");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(true);
                InputStreamReader streamReader = new InputStreamReader(conn.getInputStream());
             // Use this to get the response
                BufferedReader reader = new BufferedReader(streamReader);
                StringBuffer sb = new StringBuffer();
                String line = null;
                
                while ((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line + "\n");
                }
                reader.close();
                // If the request throws, result stays empty, and the JSONArray constructor then
                // fails and goes to the JSONException handler.
                result = sb.toString();
            }
            catch (MalformedURLException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

         // Parse JSON data
         	 try{
         		 // The response must be a top-level JSON array of objects, and each object must
         		 // have the string fields Id, Part, Link and Time.
         		 JSONArray jArray = new JSONArray(result);
         		 for(int i=0;i<jArray.length();i++){
         			 JSONObject json_data = jArray.getJSONObject(i);
                 	id.add(json_data.getString("Id"));
                 	Part.add(json_data.getString("Part"));
                 	Link.add(json_data.getString("Link"));
                 	Time.add(json_data.getString("Time"));
         		 }
         		 j=jArray.length();
         		}
                 catch(JSONException e){
                	 Log.e("log_tag", "Error parsing data "+e.toString());
                 }
         	 int prec=0;
         	 // The bar rises by 10 at every hundredth record. For example, 350 records raise it at
         	 // i=100, 200 and 300, which ends at 30.
         	 for (int i=0;i<j;i++){
         		// Advance the progress bar every 100 records
         		if((i-prec)==100){
         			prec=i;
         			if(progress<100){
         				progress=progress+10;
         				prgLoading.setProgress(progress);   
         			}
         		}
         		 Charawi ch= new Charawi();
                   // Each Id must be a decimal integer string, or parseInt cannot convert it.
                   ch.setId(Integer.parseInt(id.get(i)));  
      	           ch.setPart(Part.get(i));
      	           ch.setLink(Link.get(i));
      	           ch.setTime(Time.get(i));
      	            
      	          dbhelper.add(ch); 
         	 }	
            }
         	}
        return null;
      }
        @Override
        protected void onPostExecute(Void unused) {
                    // Switch your View after parsing has finished
                    Intent intent = new Intent(SplashScreen.this, Home.class);
                    // This runs on the UI thread after either branch, so Home opens whether or not
                    // any data was loaded.
                    startActivity(intent);
                }
       }
}
