// Stand-in for the station framework's type registry: only what this module calls.
package javax.baja.registry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Types by spec ("module:Name"), read from the module descriptors on the classpath
 * (META-INF/module.properties: module.name, type.Name=class, agent.Name=type it serves),
 * plus the host types the stand-in itself registers.
 */
public final class Registry
{
  /** The registered type, or an exception when nothing is registered under the spec. */
  public TypeInfo getType(String spec)
  {
    TypeInfo t = bySpec.get(spec);
    if (t == null) throw new IllegalArgumentException("Unknown type " + spec);
    return t;
  }

  /** The plug-ins registered on the type or one of its supertypes, nearest first. */
  public TypeInfo[] getAgents(TypeInfo on)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (Class<?> c = on.getTypeClass(); c != null; c = c.getSuperclass())
    {
      TypeInfo t = byClass.get(c.getName());
      if (t == null) continue;
      for (Map.Entry<String, String> e : agents.entrySet())
        if (e.getValue().equals(t.getTypeSpec())) list.add(bySpec.get(e.getKey()));
    }
    return list.toArray(new TypeInfo[0]);
  }

  /** The registered types that are not abstract and are the given type or extend it. */
  public TypeInfo[] getConcreteTypes(TypeInfo of)
  {
    List<TypeInfo> list = new ArrayList<>();
    for (TypeInfo t : bySpec.values())
      if (!t.isAbstract() && t.is(of)) list.add(t);
    return list.toArray(new TypeInfo[0]);
  }

  /** The entry of a class: its registered one, or one made from its name. */
  public synchronized TypeInfo forClass(Class<?> cls)
  {
    TypeInfo t = byClass.get(cls.getName());
    if (t == null)
    {
      String[] n = nameOf(cls);
      t = new TypeInfo(n[0], n[1], cls.getName());
      byClass.put(cls.getName(), t);
    }
    return t;
  }

  /** Module and type name of a class: from a descriptor, else its package and its name without the leading B. */
  public String[] nameOf(Class<?> cls)
  {
    TypeInfo t = byClass.get(cls.getName());
    if (t != null) return new String[] { t.getModuleName(), t.getTypeName() };
    String pkg = cls.getPackage() == null ? "" : cls.getPackage().getName();
    String module = pkg.equals("javax.baja.sys") ? "baja" : pkg.substring(pkg.lastIndexOf('.') + 1);
    String name = cls.getSimpleName();
    if (name.length() > 1 && name.charAt(0) == 'B' && Character.isUpperCase(name.charAt(1))) name = name.substring(1);
    return new String[] { module, name };
  }

  private void register(String module, String name, String className)
  {
    TypeInfo t = new TypeInfo(module, name, className);
    bySpec.put(t.getTypeSpec(), t);
    byClass.put(className, t);
  }

  private void load(URL url) throws Exception
  {
    Properties p = new Properties();
    try (InputStream in = url.openStream(); Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) { p.load(r); }
    String module = p.getProperty("module.name");
    for (String key : p.stringPropertyNames())
      if (key.startsWith("type.")) register(module, key.substring(5), p.getProperty(key).trim());
    for (String key : p.stringPropertyNames())
    {
      if (!key.startsWith("agent.")) continue;
      String on = p.getProperty(key).trim();
      agents.put(module + ':' + key.substring(6), on.indexOf(':') < 0 ? module + ':' + on : on);
    }
  }

  Registry()
  {
    for (String[] h : HOST) register(h[0], h[1], h[2]);
    try
    {
      Enumeration<URL> e = Registry.class.getClassLoader().getResources("META-INF/module.properties");
      while (e.hasMoreElements()) load(e.nextElement());
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read module descriptors", e);
    }
  }

  public static Registry get() { return INSTANCE; }

  /** Host types that are asked for by spec. */
  private static final String[][] HOST = {
    { "baja", "UserService", "javax.baja.user.BUserService" },
    { "driver", "DriverContainer", "javax.baja.driver.BDriverContainer" },
    { "workbench", "MgrEditDialog", "javax.baja.workbench.mgr.BMgrEditDialog" },
    { "control", "NullProxyExt", "javax.baja.control.BNullProxyExt" },
  };

  private final Map<String, TypeInfo> bySpec = new LinkedHashMap<>();
  private final Map<String, TypeInfo> byClass = new HashMap<>();
  private final Map<String, String> agents = new LinkedHashMap<>();

  private static final Registry INSTANCE = new Registry();
}
