/*
 * Binds CheckedButton's text_content view to its textContent field and returns an unbinder for
 * that target; findRequiredView fails when the layout lacks that id.
 */
package co.norrorel.shipperclient.views.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import co.norrorel.shipperclient.R;

public class CheckedButton$$ViewBinder implements ViewBinder<CheckedButton> {
  @Override
  public Unbinder bind(Finder finder, final CheckedButton target, Object source) {
    CheckedButtonUnbinder viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    return viewBinding;
  }

  /**
   * Overridable hook that supplies the unbinder bind returns.
   */
  protected CheckedButtonUnbinder createUnbinder(CheckedButton target) {
    return new CheckedButtonUnbinder(target);
  }
}
