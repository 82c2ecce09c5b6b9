// Stand-in for the support library's activity base class, under its obfuscated name.
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
