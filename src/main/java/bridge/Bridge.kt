/*
 * Holds an Android Context, readable through the context property.
 */
package bridge

import android.content.Context

class Bridge(val context: Context)
