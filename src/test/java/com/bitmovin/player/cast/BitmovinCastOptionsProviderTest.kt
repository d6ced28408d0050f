/*
 * Checks the cast setup in two ways. It parses the mobile manifest from disk, creates the options
 * provider named in its cast meta-data by reflection, and compares the provider's options with the
 * cast manager's application id and the activities the manifest declares. It then inflates the
 * expanded controller's menu and checks that the route item gets a media route action provider.
 */
package com.bitmovin.player.cast

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.view.MenuItemCompat
import androidx.mediarouter.app.MediaRouteActionProvider
import com.bitmovin.player.R
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.OptionsProvider
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The cast library starts from the options provider that the mobile manifest names; its options
 * send the program's receiver and open the expanded controller activity that the manifest declares.
 */
@RunWith(RobolectricTestRunner::class)
class BitmovinCastOptionsProviderTest {

    /**
     * Namespace URI used to read android: attributes from the manifest.
     */
    private val android = "http://schemas.android.com/apk/res/android"

    @Test
    fun manifestProviderGivesReceiverAndExpandedController() {
        // Namespace awareness is needed for getAttributeNS to find the android: attributes; the
        // path is relative to the working directory.
        val manifest = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
            .newDocumentBuilder().parse(File("src/main/mobile/AndroidManifest.xml"))
        // Maps each element's android:name to its given attribute; a missing attribute gives an
        // empty string, and a duplicate name keeps the last one.
        fun values(tag: String, attr: String) = manifest.getElementsByTagName(tag).let { nodes ->
            (0 until nodes.length).map { (nodes.item(it) as org.w3c.dom.Element) }
        }.associate { it.getAttributeNS(android, "name") to it.getAttributeNS(android, attr) }
        val providerName = values("meta-data", "value")
            .getValue("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")
        // With "name" as the attribute, only the keys are needed: the declared activity names.
        val activities = values("activity", "name").keys

        // The provider class needs a public no-argument constructor for this to work.
        val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
        val options = provider.getCastOptions(RuntimeEnvironment.getApplication())

        assertEquals(BitmovinCastManager.getInstance().applicationId, options.receiverApplicationId)
        val controller = options.castMediaOptions!!.expandedControllerActivityClassName
        assertEquals(ExpandedControllerActivity::class.java.name, controller)
        // The notification must open the same controller activity.
        assertEquals(controller, options.castMediaOptions!!.notificationOptions!!.targetActivityClassName)
        assertTrue(controller in activities)
        assertTrue(options.launchOptions.relaunchIfRunning)
    }

    /** The expanded controller's menu carries the route item that the cast library turns into its cast button. */
    @Test
    fun controllerMenuCarriesTheRouteButton() {
        // An AppCompat-themed context is used for the menu inflation and the route button setup.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat)
        val menu = MenuBuilder(context)
        SupportMenuInflater(context).inflate(R.menu.expanded_controller, menu)

        val item = CastButtonFactory.setUpMediaRouteButton(context, menu, R.id.media_route_menu_item)

        assertTrue(MenuItemCompat.getActionProvider(item) is MediaRouteActionProvider)
    }
}
