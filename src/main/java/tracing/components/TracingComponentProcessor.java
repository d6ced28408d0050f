package tracing.components;

import com.google.firebase.components.ComponentRegistrar;

import components.Component;
import components.ComponentContainer;
import components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies tracing on the {@code Component} creation.
 *
 * <p>This processor walks over the list of components and wraps the factory of every
 * named component so that its creation runs inside a trace section.
 */
public class TracingComponentProcessor implements ComponentRegistrarProcessor {
    @Override
    public List processComponents(ComponentRegistrar componentRegistrar) {
        // Output keeps the registrar's component order, one entry per component.
        List instantiators = new ArrayList<>();
        for (Component component : (List<Component>) componentRegistrar.getComponents()) {
            Component result = component;
            String traceName = component.getName();
            // Components without a name are passed through unchanged.
            if (traceName != null) {
                Component tracedComponent = component;

                Component tracedComponentWithCreateDecorated = tracedComponent
                        .withFactory((ComponentContainer container) ->
                                runTraced(traceName, tracedComponent, container));

                result = tracedComponentWithCreateDecorated;
            }

            instantiators.add(result);
        }

        return instantiators;
    }

    private static Object runTraced(String traceName, Component originalComponent, ComponentContainer container) {
        try {
            // end sits in finally so the section is closed even when the factory throws.
            TraceSection.begin(traceName);
            return originalComponent.getFactory().create(container);
        } finally {
            TraceSection.end();
        }
    }
}
