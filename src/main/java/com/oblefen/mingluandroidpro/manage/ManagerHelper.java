/*
 * Acts as a process-wide registry. A lazily created singleton caches one BaseManage per class and
 * dispatches data-change events to listeners keyed by bean class. Each new manager receives the
 * stored application context through setContext and then init, so setApplicationContext must run
 * before the first getManager; otherwise that manager is built with a null context. Managers such
 * as Mana4Weixin call notifyUpdate, notifyDelete or notifyAdd after changing data. Every
 * DataListener registered under that exact class object is then called, in the order it was
 * registered.
 */
package com.oblefen.mingluandroidpro.manage;

import android.content.Context;

import com.oblefen.mingluandroidpro.bean.BaseBean;
import com.oblefen.mingluandroidpro.utils.logger.LogF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ManagerHelper {
    private static final String TAG = ManagerHelper.class.getSimpleName();
    /**
     * Passed to each manager as it is created; a later change does not reach managers that already
     * exist.
     */
    private Context mApplicationContext;
    /**
     * Holds one instance per manager class; nothing here ever removes an entry.
     */
    private Map<Class<? extends BaseManage>, BaseManage> manageMap = new HashMap<>();
    /**
     * Each bean class maps to its listeners in registration order. One listener may appear under
     * several keys, or more than once under one key.
     */
    private Map<Class<? extends BaseBean>, List<DataListener>> listeners = new HashMap<>();

    private ManagerHelper() {
    }

    private static ManagerHelper mInstance;

    public void setApplicationContext(Context context) {
        mApplicationContext = context;
    }

    /**
     * Checks the map first without the lock, then checks again inside it. If two threads ask for a
     * new class at once, the second finds the entry on the recheck and receives the same instance.
     */
    public <T extends BaseManage> T getManager(Class<T> tClass) {
        BaseManage manage = manageMap.get(tClass);
        if (manage == null) {
            synchronized (ManagerHelper.class) {
                if (manageMap.get(tClass) == null) {
                    try {
                        // Loading the class by its own name yields the same class. newInstance
                        // then needs a no-argument constructor that this package can reach.
                        Class<?> itemClazz = Class.forName(tClass.getName());
                        BaseManage baseManager = (BaseManage) itemClazz.newInstance();
                        baseManager.setContext(mApplicationContext);
                        // init runs after setContext so it can use the context. The put comes
                        // last, so other callers see the manager only once it is initialised.
                        baseManager.init();
                        manageMap.put(tClass, baseManager);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                return tClass.cast(manageMap.get(tClass));
            }
        } else {
            return tClass.cast(manageMap.get(tClass));
        }
    }

    /**
     * Lazy singleton: the lock is taken only while no instance exists yet.
     */
    public static ManagerHelper getInstance() {
        if (mInstance != null) {
            return mInstance;
        }
        synchronized (ManagerHelper.class) {
            if (mInstance == null) {
                mInstance = new ManagerHelper();
            }
            return mInstance;
        }

    }

    /**
     * The list is not checked for duplicates, so adding the same listener twice under one key
     * makes it receive every event twice.
     */
    public void registDataListener(Class<? extends BaseBean> key, DataListener DataListener) {
        List<DataListener> lis = listeners.get(key);
        if (lis == null) {
            lis = new ArrayList<>();
        }
        lis.add(DataListener);
        // Required when the list was just created; for an existing list it re-stores the same
        // object.
        listeners.put(key, lis);
        if (LogF.DEBUG) {
            LogF.d(TAG, "regist data listener,key = " + key + ",value = " + DataListener);
        }
    }

    /**
     * Searches every key and removes each occurrence of the listener. Lists that become empty stay
     * in the map and are skipped harmlessly later.
     */
    public void unRegistDataListener(DataListener DataListener) {
        if (LogF.DEBUG) {
            LogF.d(TAG, "unRegist data listener,listener = " + DataListener);
        }
        Iterator<Map.Entry<Class<? extends BaseBean>, List<DataListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends BaseBean>, List<DataListener>> item = it.next();
            List<DataListener> value = item.getValue();
            if (value != null) {
                Iterator<DataListener> ita = value.iterator();
                while (ita.hasNext()) {
                    DataListener lis = ita.next();
                    // Matches by reference, not equals, so only the exact registered object is
                    // removed.
                    if (lis == DataListener) {
                        ita.remove();
                        if (LogF.DEBUG) {
                            LogF.d(TAG, "unRegist data listener,has removed = " + DataListener);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are compared with ==, so a listener registered under BaseBean.class is not called for a
     * Bean4UserInfo.class update.
     */
    public void notifyUpdate(Class<? extends BaseBean> key, String id, BaseBean bean) {
        Iterator<Map.Entry<Class<? extends BaseBean>, List<DataListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends BaseBean>, List<DataListener>> item = it.next();
            Class<? extends BaseBean> key1 = item.getKey();
            if (key1 == key) {
                List<DataListener> value = item.getValue();
                // registDataListener never stores null, so this guard only matters for entries put
                // in some other way.
                if (value == null) {
                    continue;
                }
                for (DataListener lis : value) {
                    lis.onUpdate(id, bean);
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "notifyUpdate,data = " + bean);
                    }
                }
            }
        }
    }

    /**
     * Same dispatch as notifyUpdate, but each matching listener's onDelete is called.
     */
    public void notifyDelete(Class<? extends BaseBean> key, String id, BaseBean bean) {
        Iterator<Map.Entry<Class<? extends BaseBean>, List<DataListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends BaseBean>, List<DataListener>> item = it.next();
            Class<? extends BaseBean> key1 = item.getKey();
            if (key1 == key) {
                List<DataListener> value = item.getValue();
                if (value == null) {
                    continue;
                }
                for (DataListener lis : value) {
                    lis.onDelete(id, bean);
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "notifyDelete,data = " + bean);
                    }
                }
            }
        }
    }

    /**
     * Every matching listener receives the same list object, not a copy.
     */
    public void notifyAdd(Class<? extends BaseBean> key, List<? extends BaseBean> bean) {
        Iterator<Map.Entry<Class<? extends BaseBean>, List<DataListener>>> it = listeners.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Class<? extends BaseBean>, List<DataListener>> item = it.next();
            Class<? extends BaseBean> key1 = item.getKey();
            if (key1 == key) {
                List<DataListener> value = item.getValue();
                if (value == null) {
                    continue;
                }
                for (DataListener lis : value) {
                    lis.onAdd(bean);
                    if (LogF.DEBUG) {
                        LogF.d(TAG, "notifyAdd,data = " + bean + ",size  = " + (bean == null ? 0 : bean.size()));
                    }
                }
            }
        }
    }

    /**
     * Wraps the bean in a one-element list. A null bean still produces a list of size 1 that holds
     * null.
     */
    public void notifyAdd(Class<? extends BaseBean> key, BaseBean bean) {
        List<BaseBean> list = new ArrayList<>();
        list.add(bean);
        notifyAdd(key, list);
    }

    /**
     * Implementers get one callback per notify method, carrying the bean class's id and bean, or a
     * list for additions.
     */
    public interface DataListener {
        void onUpdate(String id, BaseBean bean);

        void onDelete(String id, BaseBean bean);

        void onAdd(List<? extends BaseBean> bean);
    }
}
