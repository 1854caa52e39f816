/*
 * Inflates a contact block with a spaced-out phone number and five social icons, and turns each
 * tap into an outgoing ACTION_VIEW intent. init wires onClick as the single listener for all six
 * views, and onClick picks the handler by reference identity. The Twitter, Instagram and Facebook
 * handlers first try an app-specific scheme or package and open the web address when startActivity
 * throws; TikTok checks resolveActivity first, and WhatsApp has no fallback. invertViewColors is
 * an optional later call that whitens the number and inverts the icons; it reads the lateinit
 * views, so it relies on init having run.
 */
package com.ixlanex.common.ui.view

import android.content.Context
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixlanex.common.R

class EgoInfoContactView : RelativeLayout, View.OnClickListener {

    /**
     * Used unchanged in the dial URI and the chat address, and spaced out only for display.
     */
    val TECH_SUPPORT_NUMER = "920000000"

    val TWITTER_USERNAME = "sample_brand"
    val TWITTER_URL = "https://x.com/sample_brand"
    val FACEBOOK_PROFILE_ID = "100000000000000"
    val FACEBOOK_URL = "https://www.facebook.com/SampleBrandPage"
    val INSTAGRAM_USERNAME = "sample.brand"
    val INSTAGRAM_URL = "https://www.instagram.com/sample.brand/"
    val TIKTOK_USERNAME = "samplebrand"
    val TIKTOK_URL = "https://www.tiktok.com/@samplebrand?lang=en"
    /**
     * Built once when the view is constructed, from the phone constant, so editing
     * TECH_SUPPORT_NUMER changes this address too.
     */
    val WHATSAPP_URL = "https://wa.me/966"+TECH_SUPPORT_NUMER

    lateinit var phonenumberView: TextView
    lateinit var twitter: ImageView
    lateinit var facebook: ImageView
    lateinit var tiktok: ImageView
    lateinit var instagram: ImageView
    lateinit var whatsapp: ImageView

    /**
     * Every constructor runs init, so the lateinit views are always assigned before any other
     * method can read them.
     */
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's children are added to this view and root is this
        // view itself, so the lookups below search those children.
        val root = inflater.inflate(R.layout.ego_info_contact_layout, this, true)

        phonenumberView = root.findViewById(R.id.phonenumber)

        // Puts a space between every character, so "123" shows as "1 2 3"; the dial intent still
        // uses the unspaced string.
        phonenumberView.text = TECH_SUPPORT_NUMER.toList().joinToString( " " )
        phonenumberView.setOnClickListener(this)

        twitter = root.findViewById(R.id.twitter)
        twitter.setOnClickListener(this)
        facebook = root.findViewById(R.id.facebook)
        facebook.setOnClickListener(this)
        tiktok = root.findViewById(R.id.tiktok)
        tiktok.setOnClickListener(this)
        instagram = root.findViewById(R.id.instagram)
        instagram.setOnClickListener(this)
        whatsapp = root.findViewById(R.id.whatsapp)
        whatsapp.setOnClickListener(this)
    }

/**
 * Assigning an ImageView colour filter replaces any earlier one, so calling this twice gives the
 * same result rather than inverting the icons back.
 */
fun invertViewColors() {
    phonenumberView.setTextColor(
        ContextCompat.getColor(context, R.color.white)
    )

    applyColorFilter(twitter)
    applyColorFilter(facebook)
    applyColorFilter(tiktok)
    applyColorFilter(instagram)
    applyColorFilter(whatsapp)
}

    // Inverts the RGB channels and keeps alpha unchanged
    private fun applyColorFilter(image: ImageView) {
        // Each colour channel becomes 255 minus its input: red 200 becomes 55, and 0 becomes 255.
        // The last row copies alpha through.
        val matrix = ColorMatrix()
        matrix.set(
            floatArrayOf(
                -1f, 0f, 0f, 0f, 255f,
                0f, -1f, 0f, 0f, 255f,
                0f, 0f, -1f, 0f, 255f,
                0f, 0f, 0f, 1f, 0f
            )
        )
        val filter = ColorMatrixColorFilter(matrix)
        image.colorFilter = filter
    }

    /**
     * The === comparisons match only the exact stored views; a null view or any other view matches
     * none of the branches, and nothing starts.
     */
    override fun onClick(view: View?) {
        if (view === phonenumberView) {
            val intent = Intent(Intent.ACTION_VIEW)
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
            // place the call.
            intent.data = Uri.parse("tel:$TECH_SUPPORT_NUMER")
            context.startActivity(intent)
        }
        else if (view === twitter) {
            openTwitterProfile()
        }
        else if (view === instagram) {
            openInstagramProfile()
        }
        else if (view === facebook) {
            openFacebookProfile()
        }
        else if (view === tiktok) {
            openTikTokProfile()
        }
        else if (view === whatsapp) {
            openWhatsappProfile()
        }
    }

    private fun openTwitterProfile() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("x://user?screen_name=$TWITTER_USERNAME"))
            context.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(TWITTER_URL))
            context.startActivity(intent)
        }
    }

    private fun openInstagramProfile() {
        try {
            val uri = Uri.parse("http://instagram.com/_u/$INSTAGRAM_USERNAME")
            val instagram = Intent(Intent.ACTION_VIEW, uri)
            // Restricting the intent to this package makes startActivity throw when that app is
            // absent, which sends control to the web fallback.
            instagram.setPackage("com.instagram.android")
            context.startActivity(instagram)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(INSTAGRAM_URL))
            context.startActivity(intent)
        }
    }

    private fun openFacebookProfile() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("fb://page/$FACEBOOK_PROFILE_ID"))
            context.startActivity(intent)
        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(FACEBOOK_URL))
            context.startActivity(intent)
        }
    }

    private fun openTikTokProfile() {
        try {
            val tiktok = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@$TIKTOK_USERNAME"))
            // resolveActivity returns null when no installed activity can handle the address; that
            // case and any thrown exception both open TIKTOK_URL.
            if (tiktok.resolveActivity(context.packageManager) != null) context.startActivity(tiktok)
            else context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(TIKTOK_URL))
            )

        } catch (e: Exception) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(TIKTOK_URL))
            context.startActivity(intent)
        }

    }

    private fun openWhatsappProfile() {
        // Any exception is caught with no fallback, so when nothing handles the address the tap
        // has no visible effect.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(WHATSAPP_URL))
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    companion object {
        val TAG = EgoInfoContactView::class.java.simpleName
    }
}
