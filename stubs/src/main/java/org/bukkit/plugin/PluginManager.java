// Stand-in for the Bukkit API's PluginManager: keeps the @EventHandler methods of registered listeners and hands each event to those that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		for (Method method : listener.getClass().getMethods())
		{
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(Map.entry(method, listener));
		}
	}

	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Map.Entry<Method, Listener> handler : handlers)
		{
			// Handler errors propagate here; Bukkit logs and continues.
			if (handler.getKey().getParameterTypes()[0].isInstance(event))
				handler.getKey().invoke(handler.getValue(), event);
		}
	}
}
