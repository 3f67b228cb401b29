/*
 * Binds HomeFragment to its inflated view. The constructor fills seven fragment fields: the title
 * text, the title bar's left part, the location text and icon, a ScrollBanner, and the news_list
 * and url_grid RecyclerViews. It sends clicks on the left part and on the work-flow, friends,
 * policies, policies-more and customer-server views to onClick. Those six clickable views are kept
 * in binding fields so unbind can detach their listeners after nulling the seven fields, and
 * unbind runs once.
 */
package www.puyue.com.socialsecurity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tqw.banner.library.ScrollBanner;

import www.puyue.com.socialsecurity.R;

/**
 * Keeps the fragment reference and the six clickable views between construction and unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131297502;

  private View view2131297507;

  private View view2131297511;

  private View view2131297508;

  private View view2131297509;

  private View view2131297207;

  /**
   * Only the view-root constructor exists, so the fragment passes the view it inflated and every
   * lookup happens under that root.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_center_title, "field 'mTitleText'", TextView.class);
    View view;
    // The left part is both the mLeftButton field and a click source, stored uncast as a plain
    // View.
    view = Utils.findRequiredView(source, R.id.layout_title_bar_left_part, "field 'mLeftButton' and method 'onClick'");
    target.mLeftButton = view;
    view2131297502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Location text and icon are separate lookups inside the title bar; a missing one throws with
    // its field name.
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.tv_title_bar_left_title, "field 'mLocationText'", TextView.class);
    target.mLocationIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_bar_left_icon, "field 'mLocationIcon'", ImageView.class);
    // The banner and both lists are only found here; filling them with data is left to the
    // fragment.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", ScrollBanner.class);
    target.mNewsListView = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'mNewsListView'", RecyclerView.class);
    target.mUrlGridView = Utils.findRequiredViewAsType(source, R.id.url_grid, "field 'mUrlGridView'", RecyclerView.class);
    // The five views from here on have no fragment field, so the binding's own fields are their
    // only reference for unbind.
    view = Utils.findRequiredView(source, R.id.work_flow, "method 'onClick'");
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends, "method 'onClick'");
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policies, "method 'onClick'");
    view2131297508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policies_more, "method 'onClick'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_server, "method 'onClick'");
    view2131297207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mLeftButton = null;
    target.mLocationText = null;
    target.mLocationIcon = null;
    target.mBanner = null;
    target.mNewsListView = null;
    target.mUrlGridView = null;

    view2131297502.setOnClickListener(null);
    view2131297502 = null;
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297508.setOnClickListener(null);
    view2131297508 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297207.setOnClickListener(null);
    view2131297207 = null;
  }
}
