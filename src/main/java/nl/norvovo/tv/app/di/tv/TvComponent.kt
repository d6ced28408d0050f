package nl.norvovo.tv.app.di.tv

import android.app.Activity
import app.di7.AppComponent
import component.BroomComponent

/**
 * The TV program's object graph for one activity, built on the app-wide [AppComponent]
 * (TvComponents builds it).
 */
interface TvComponent : BroomComponent {

    interface Factory {
        fun create(appComponent: AppComponent, activity: Activity): TvComponent
    }
}
