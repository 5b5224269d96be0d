package com.fenrilio.helper.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.fenrilio.helper.util.UtilToast;

@SuppressLint( { "NewApi", "JavascriptInterface", "SetJavaScriptEnabled", } )
public class AppWebView extends LinearLayout
{
	private ProgressBar progressBar;
	private WebView webView;
	
	public AppWebView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		setBackgroundColor( Color.parseColor( "#ffffff" ) );
		setOrientation( VERTICAL );
		//-----------------------------------
		progressBar = new ProgressBar( context, null, android.R.attr.progressBarStyleHorizontal );
		// The bar is 5 pixels high and spans the width, a thin strip above the page.
		progressBar.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 5 ) );
		//-----------------------------------
		webView = new WebView( context );
		webView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );
		//-----------------------------------
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled( true );
		settings.setBuiltInZoomControls( true );
		settings.setUseWideViewPort( true );
		settings.setRenderPriority( WebSettings.RenderPriority.HIGH );
		// 关闭缩放
		settings.setBuiltInZoomControls( false );
		settings.setSupportZoom( false );
		settings.setDisplayZoomControls( false );
		//-----------------------------------
		
		webView.addJavascriptInterface( new WebAppInterface( context ), "Android" );
		// An empty page is loaded first so the javascript: URL below runs in a document.
		webView.loadData( "", "text/html", null );
		webView.loadUrl( "javascript:alert(Android.toString())" );
		//-----------------------------------
		webView.setWebViewClient( new WebViewClient()
		{
			/**
			 * Give the host application a chance to take over the control when a new url
			 * is about to be loaded in the current WebView. If WebViewClient is not
			 * provided, by default WebView will ask Activity Manager to choose the
			 * proper handler for the url. If WebViewClient is provided, return true
			 * means the host application handles the url, while return false means the
			 * current WebView handles the url.
			 * This method is not called for requests using the POST "method".
			 *
			 */
			@Override
			public boolean shouldOverrideUrlLoading( WebView view, String url )
			{
				// Returning false keeps every link inside this WebView instead of handing it to
				// another app.
				return false;
			}
			
			@Override
			public void onPageStarted( WebView view, String url, Bitmap favicon )
			{
				// The bar is shown at each page start and hidden on finish, while
				// onProgressChanged fills it from 0 to 100.
				progressBar.setVisibility( VISIBLE );
			}
			
			@Override
			public void onPageFinished( WebView view, String url )
			{
				progressBar.setVisibility( GONE );
			}
		} );
		webView.setWebChromeClient( new WebChromeClient()
		{
			@Override
			public void onProgressChanged( WebView view, int newProgress )
			{
				progressBar.setProgress( newProgress );
			}
		} );
		//-----------------------------------
		addView( progressBar );
		addView( webView );
	}
	
	public void loadUrl( String url )
	{
		webView.loadUrl( url );
	}
	
	/**
	 * 优先执行WebView的回退 如果不能回退 返回值返回false
	 */
	public boolean back()
	{
		boolean isBack = webView.canGoBack();
		if ( isBack )
		{
			webView.goBack();
		}
		return isBack;
	}
	
	private class WebAppInterface
	{
		private Context context;
		
		public WebAppInterface( Context context )
		{
			this.context = context;
		}
		
		@JavascriptInterface
		public void showToast( String toast )
		{
			UtilToast.show( context, toast );
		}
	}
}
