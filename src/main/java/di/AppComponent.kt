package di

/**
 * The name some screens use for the object graph they take their view models from: the program's
 * [component.BroomComponent] (the app-wide graph is app.di7.AppComponent).
 */
typealias AppComponent = component.BroomComponent
