package component

import java.lang.reflect.Proxy

/**
 * A [BroomComponent] for screen tests: each member named in [members] answers with what its factory
 * makes; any other member fails the test.
 */
fun testComponent(vararg members: Pair<String, () -> Any?>): BroomComponent {
    val byName = members.toMap()
    return Proxy.newProxyInstance(
        BroomComponent::class.java.classLoader,
        arrayOf(BroomComponent::class.java),
    ) { proxy, method, args ->
        when (method.name) {
            "toString" -> "testComponent${byName.keys}"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args?.get(0)
            else -> (byName[method.name] ?: error("test component has no ${method.name}")).invoke()
        }
    } as BroomComponent
}
