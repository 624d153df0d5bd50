package ir.telvevo;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.platform.ComposeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class WalkieWidgetConfigActivity extends ComponentActivity {
   public static final int $stable = 8;

   private final void configureDialogWindow() {
      this.getWindow().setGravity(17);
      this.getWindow().setLayout(-2, -2);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Starting as RESULT_CANCELED means that backing out or tapping outside leaves the host to
      // drop the new widget. Only bind() reports success.
      this.setResult(0);
      this.getWindow().setBackgroundDrawableResource(17170445);
      this.getWindow().getDecorView().setBackgroundColor(0);
      // Clearing FLAG_DIM_BEHIND and setting zero dim leaves the window transparent, with only the
      // card visible.
      this.getWindow().clearFlags(2);
      this.getWindow().setDimAmount(0.0F);
      this.configureDialogWindow();
      this.setFinishOnTouchOutside(true);
      Intent intent = this.getIntent();
      Bundle extras = intent != null ? intent.getExtras() : null;
      int appWidgetId = extras != null ? extras.getInt("appWidgetId", 0) : 0;
      // 0 is AppWidgetManager.INVALID_APPWIDGET_ID. Without a real id there is nothing to
      // configure.
      if (appWidgetId == 0) {
         this.finish();
      } else {
         ComposeView host = new ComposeView(this);
         host.setBackgroundColor(0);
         host.setLayoutParams(new LayoutParams(-2, -2));
         host.setContent(new ComposableLambdaImpl(true, 863807634, (Function2<Composer, Integer, Unit>) (composer, changed) -> rootContent(this, appWidgetId, composer, changed)));
         this.setContentView(host, new LayoutParams(-2, -2));
         // apply the dialog size again once the view has been laid out
         host.post(this::configureDialogWindow);
         // Sized once now and once more by the posted call after layout.
         this.getWindow().setLayout(-2, -2);
      }
   }

   /**
    * Saves the group, redraws the widget right away and returns RESULT_OK with the same id, as the
    * host needs to keep the widget.
    */
   private final void bind(int appWidgetId, GroupInfo picked) {
      String adId = picked.getGroupId();
      // Leading marker characters are stripped, so "#abc" is stored as mobile "abc" while adId
      // keeps "#abc".
      String mobile = StringsKt.trimStart(picked.getGroupId(), new char[]{'@', '#', '$', '%', '&'});
      WalkieWidgetPrefs.INSTANCE.save(this, appWidgetId, picked.getName(), mobile, adId);
      AppWidgetManager mgr = AppWidgetManager.getInstance(this);
      WalkieWidgetKt.renderWalkieWidget(this, mgr, appWidgetId);
      this.setResult(-1, (new Intent()).putExtra("appWidgetId", appWidgetId));
      this.finish();
   }

   private static final Unit rootContent(WalkieWidgetConfigActivity activity, int appWidgetId, Composer composer, int changed) {
      // Composition is skipped only when the composer allows it and nothing changed.
      boolean shouldRun = (changed & 3) != 2;
      GapComposer gapComposer = (GapComposer) composer;
      if (gapComposer.shouldExecute(changed & 1, shouldRun)) {
         AppLangKt.Directional(Expect_jvmKt.rememberComposableLambda(1116395123, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> directionalContent(activity, appWidgetId, innerComposer, innerChanged), gapComposer), gapComposer, 6);
      } else {
         gapComposer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   private static final Unit directionalContent(WalkieWidgetConfigActivity activity, int appWidgetId, Composer composer, int changed) {
      boolean shouldRun = (changed & 3) != 2;
      GapComposer gapComposer = (GapComposer) composer;
      if (gapComposer.shouldExecute(changed & 1, shouldRun)) {
         WalkieWidgetConfigActivityKt.WalkieConfigTheme(Expect_jvmKt.rememberComposableLambda(-253155062, (Function2<Composer, Integer, Unit>) (innerComposer, innerChanged) -> themedContent(activity, appWidgetId, innerComposer, innerChanged), gapComposer), gapComposer, 6);
      } else {
         gapComposer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   private static final Unit themedContent(WalkieWidgetConfigActivity activity, int appWidgetId, Composer composer, int changed) {
      boolean shouldRun = (changed & 3) != 2;
      GapComposer gapComposer = (GapComposer) composer;
      if (gapComposer.shouldExecute(changed & 1, shouldRun)) {
         // The pick callback is rebuilt only when the activity or widget id changes, so
         // recompositions reuse it otherwise.
         boolean invalid = gapComposer.changedInstance(activity) | gapComposer.changed(appWidgetId);
         Object onPicked = gapComposer.rememberedValue();
         if (invalid || onPicked == Composer$Companion.Empty) {
            onPicked = (Function1<GroupInfo, Unit>) info -> onGroupPicked(activity, appWidgetId, info);
            gapComposer.updateRememberedValue(onPicked);
         }
         WalkieWidgetConfigActivityKt.WalkieConfigCard((Function1) onPicked, gapComposer, 0);
      } else {
         gapComposer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   private static final Unit onGroupPicked(WalkieWidgetConfigActivity activity, int appWidgetId, GroupInfo it) {
      activity.bind(appWidgetId, it);
      return Unit.INSTANCE;
   }
}
