/*
 * Names a deployment environment: three fixed ones, or a custom one with any name.
 */
package app.content

sealed class Environment(val name: String) {
    object Production : Environment("prod")
    object Acceptance : Environment("acc")
    object Sandbox : Environment("sbx")
    class CustomEnvironment(name: String) : Environment(name)
}
