/*
 * Holds one shared, pre-built composable lambda for each fixed piece of edit-profile UI content,
 * so callers can pass the same instance on every recomposition instead of building a new lambda.
 * Each field wraps its body with composableLambdaInstance under a fixed integer key with tracking
 * off. Each body either draws its content or calls skipToGroupEnd when shouldExecute lets the
 * composer skip. Most bodies emit a single Text or Icon, and the labels come from tr with a key
 * and a default string. The last three fields form a chain: the theme lambda wraps the Directional
 * lambda, which wraps EditProfileScreen.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import ir.telvevo.core.designsystem.theme.TelveVoTheme

// Composable lambdas of the edit-profile screen; each one only skips when its inputs are unchanged.
public object `ComposableSingletons$EditProfileActivityKt` {
  /**
   * The first shouldExecute argument is false only when the low two bits of ip are 0b10. For
   * example, ip = 2 gives (2 and 3) = 2, so the composer may skip, while ip = 3 gives 3 and the
   * body runs. The value ip and 1 is passed as the flags argument; every no-receiver lambda below
   * uses this same test.
   */
  internal val `lambda$_2105538339`: Function2<Composer, Int, Any?> = composableLambdaInstance(-2105538339,
      false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      // The arrow is picked from AppLang.isRtl, not from the layout direction, so it follows the
      // app language.
      Icon(
        imageVector = if (AppLang.isRtl)
            Icons.AutoMirrored.Filled.ArrowForward else  Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = tr("common.back", "برگشت"),
      )
    } else {
      // Skipping keeps the icon emitted by the last run in place instead of composing it again.
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$712870662`: Function2<Composer, Int, Any?> = composableLambdaInstance(712870662,
       false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      // Every tr call here passes a lookup key plus a default string, so a new label needs both.
      Text(tr("editprofile.name", "نام")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_350259459`: Function2<Composer, Int, Any?> = composableLambdaInstance(-350259459, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.username", "یوزرنیم"))
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_1867766068`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1867766068,  false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      // This is a literal with no tr key, so this text stays the same whatever the app language.
      Text("@")
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$727449322`: Function2<Composer, Int, Any?> = composableLambdaInstance(727449322, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.mobile", "شماره موبایل")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_714800130`: Function2<Composer, Int, Any?> = composableLambdaInstance(-714800130, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.email", "ایمیل")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_180629963`: Function2<Composer, Int, Any?> = composableLambdaInstance(-180629963,  false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.address", "آدرس"))
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$863158006`: Function2<Composer, Int, Any?> = composableLambdaInstance(863158006,  false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.birthday", "تاریخ تولد")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$1272112309`: Function2<Composer, Int, Any?> = composableLambdaInstance(1272112309, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      // The contentDescription goes through tr, so the accessibility text of the calendar icon
      // follows the same key lookup as the visible labels.
      Icon(imageVector =Icons.Filled.CalendarMonth,
        contentDescription = tr("editprofile.pick_date", "انتخاب تاریخ")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * The RowScope lambdas test with mask 0x11 instead of 0x3. For example, ip = 0x10 gives (0x10
   * and 0x11) = 0x10, so the body may be skipped, while ip = 0x11 or ip = 0 makes it run. The
   * RowScope receiver it is never read.
   */
  internal val `lambda$1737153550`: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1737153550, false, { it: RowScope, composer: Composer, ip: Int ->
    if (composer.shouldExecute(ip and 0x11 != 0x10, ip and 0x1)) {
      Text(tr("common.confirm", "تایید"))
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * This uses the same common.cancel key as the lambda at 166, but each is a separate instance
   * under its own key, so changing one leaves the other as it is.
   */
  internal val `lambda$1942107536`: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1942107536,  false, { it: RowScope, composer: Composer, ip: Int ->
    if (composer.shouldExecute(ip and 0x11 != 0x10, ip and 0x1)) {
      Text(tr("common.cancel", "انصراف")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$1906945975`: Function2<Composer, Int, Any?> = composableLambdaInstance(1906945975, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.website", "آدرس سایت")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_1344233352`: Function2<Composer, Int, Any?> = composableLambdaInstance(-1344233352, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.instagram", "اینستاگرام")
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_300445383`: Function2<Composer, Int, Any?> = composableLambdaInstance(-300445383, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.landline", "شماره تلفن ثابت"))
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * This delete-account label sits in a row slot and is drawn in red at alpha 0.7 and 14 sp. The
   * no-receiver version at 176 uses full red and the default size.
   */
  internal val `lambda$649985729`: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(649985729, false, { it: RowScope, composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x11) != 0x10, ip and 0x1)) {
      Text(tr("editprofile.delete_account", "حذف حساب کاربری")
         ,color = Color.Red.copy(alpha = 0.7f), fontSize = 14.sp,
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$1014447175`: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1014447175, false, { it: RowScope, composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x11) != 0x10, ip and 0x1)) {
      // Only this confirm text is coloured red. The common.confirm label at 107 uses the default
      // colour.
      Text(tr("editprofile.delete_yes", "بله، حذف کن"),color = Color.Red)
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$2045488073`: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(2045488073,  false, { it: RowScope, composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x11) != 0x10, ip and 0x1)) {
      Text(
        text = tr("common.cancel", "انصراف"),
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$1606881038`: Function2<Composer, Int, Any?> = composableLambdaInstance(1606881038, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(
        text = tr("editprofile.delete_account", "حذف حساب کاربری"),
        color = Color.Red,
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$2122401487`: Function2<Composer, Int, Any?> = composableLambdaInstance(2122401487, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(
        text = tr("editprofile.delete_confirm", "آیا مطمئن هستید؟\nتمام اطلاعات، پیام\u200cها و آگهی\u200cهای شما برای همیشه حذف خواهد شد.\nاین عمل غیرقابل بازگشت است."),
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$668874241`: Function2<Composer, Int, Any?> = composableLambdaInstance(668874241, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
    } else {
      composer.skipToGroupEnd()
    }
  })

  internal val `lambda$_2130642883`: Function2<Composer, Int, Any?> = composableLambdaInstance(-2130642883, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Text(tr("editprofile.title", "ویرایش پروفایل"),
      )
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * The lambda declared at 229 is read inside this body, so it is read only when the body runs,
   * after the object initializer has set every field. Reading it in a field initializer that comes
   * before its declaration would see null.
   */
  internal val `lambda$151623965`: Function2<Composer, Int, Any?> = composableLambdaInstance(151623965, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      Directional(`ComposableSingletons$EditProfileActivityKt`.`lambda$_145302820`)
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * This is the outer end of the chain: TelveVoTheme receives the lambda at 213, which passes the
   * lambda at 229 to Directional, so EditProfileScreen is composed inside both.
   */
  internal val `lambda$_2007814930`: Function2<Composer, Int, Any?> = composableLambdaInstance(-2007814930,  false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      TelveVoTheme(content = `ComposableSingletons$EditProfileActivityKt`.`lambda$151623965`)
    } else {
      composer.skipToGroupEnd()
    }
  })

  /**
   * This is the inner end of the chain, and EditProfileScreen is called here with no arguments.
   */
  internal val `lambda$_145302820`: Function2<Composer, Int, Any?> = composableLambdaInstance(-145302820, false, { composer: Composer, ip: Int ->
    if (composer.shouldExecute((ip and 0x3) != 0x2, ip and 0x1)) {
      EditProfileScreen()
    } else {
      composer.skipToGroupEnd()
    }
  })
}
