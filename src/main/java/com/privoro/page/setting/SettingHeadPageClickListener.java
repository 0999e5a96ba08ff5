/*
 * Banner tap handler for SettingHead. It opens either a native page whose class name is embedded
 * in the banner URL or a web page shown in ActivityPage.
 */
package com.privoro.page.setting;

import android.content.Intent;
import android.util.Log;

import com.privoro.navigation.PageNavigator;
import com.privoro.page.ActivityPage;
import com.privoro.rollviewpager.ItemTapListener;

class SettingHeadPageClickListener implements ItemTapListener
{
    /**
     * The enclosing object.
     */
    final SettingHead headPage;

    SettingHeadPageClickListener(SettingHead headPage)
    {
        this.headPage = headPage;
    }

    @Override
    public void onTap(int position)
    {
        // 跳转到指定页面
        if (this.headPage.bannerUrls.length > position && !this.headPage.bannerUrls[position].isEmpty())
        {
            // This is reached only for a position inside bannerUrls whose URL is non-empty; taps
            // past the end or on an empty URL do nothing.
            Intent intent = new Intent(this.headPage.getApplicationContext(), ActivityPage.class);
            intent.putExtra("title", this.headPage.bannerTitles[position]);
            intent.putExtra("method", -1);

            if (this.headPage.bannerUrls[position].contains("localhost:"))
            {
                // The text after "localhost:" must be a fully qualified class name, so
                // "localhost:com.example.Page" gives "com.example.Page". The -1 limit keeps empty
                // trailing parts, so "localhost:" alone yields "" rather than an out-of-range
                // index.
                String className = this.headPage.bannerUrls[position].split("localhost:", -1)[1];

                try
                {
                    Class<?> pageClass = Class.forName(className);
                    PageNavigator.getInstance().startPage(headPage.getActivity(), pageClass);
                }
                catch (ClassNotFoundException e)
                {
                    // An unknown class name is only logged, and no page opens.
                    Log.e(SettingHead.TAG, "反射错误", e);
                }
            }
            else
            {
                intent.putExtra("url", this.headPage.bannerUrls[position]);
                this.headPage.startActivity(intent);
            }
        }
    }
}
