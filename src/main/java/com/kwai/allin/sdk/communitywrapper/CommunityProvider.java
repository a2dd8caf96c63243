/*
 * Holds two community backends in static slots and fills them lazily by loading an implementation
 * class by name.
 */
package com.kwai.allin.sdk.communitywrapper;

/**
 * 供应者的提供者（提供provide）
 * 用于提供参与交互的对象
 */
public abstract class CommunityProvider {
    //ktplay供应者的默认对象
    public static IKwaiGameCommunity KTPLAY;
    //h5供应者的默认对象
    public static IKwaiGameCommunity H5;


    /**
     * 供应者是否准备完毕
     */
    public static boolean isReady() {
        // The class is loaded only while a slot is empty. Passing true to Class.forName runs that
        // class's static initializer, and a missing class is ignored, so the method simply reports
        // false.
        if (KTPLAY == null || H5 == null) {
            try {
                // 加载实现类，由其静态初始化填充供应者
                Class.forName("com.kwai.allin.sdk.communitywrapper.CommunityProviderImpl",
                        true, CommunityProvider.class.getClassLoader());
            } catch (ClassNotFoundException e) {
            }
        }
        // Both slots must be set; one backend alone does not count as ready.
        return KTPLAY != null && H5 != null;
    }

}
