package ego.now.driver.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import ego.now.driver.R

/**
 * Shows the pictures at the given urls, one page each, starting at the given position, with the
 * page's name as the title. "Change picture" closes it with RESULT_OK and the shown position in
 * the result intent's flags, which the caller reads to pick a new picture for that document.
 */
class ViewImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        val urls = intent.getStringArrayListExtra(EXTRA_URLS) ?: arrayListOf()
        val names = intent.getStringArrayListExtra(EXTRA_NAMES) ?: arrayListOf()

        val pager = findViewById<ViewPager2>(R.id.pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val image = ImageView(parent.context)
                image.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                return object : RecyclerView.ViewHolder(image) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val image = holder.itemView as ImageView
                // The same name as the list's thumbnail, so the shared-element transition lands here.
                image.transitionName = getString(R.string.shared_image_transition, position)
                Picasso.with(this@ViewImageActivity).load(urls[position]).into(image)
            }

            override fun getItemCount() = urls.size
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                title = names.getOrNull(position)
            }
        })
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0), false)

        findViewById<View>(R.id.change_picture).setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().setFlags(pager.currentItem))
            finishAfterTransition()
        }
    }

    companion object {
        private const val EXTRA_URLS = "URLS"
        private const val EXTRA_NAMES = "NAMES"
        private const val EXTRA_POSITION = "POSITION"

        fun createIntent(context: Context, urls: ArrayList<String>, position: Int, names: ArrayList<String>): Intent =
            Intent(context, ViewImageActivity::class.java)
                .putStringArrayListExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_POSITION, position)
                .putStringArrayListExtra(EXTRA_NAMES, names)
    }
}
