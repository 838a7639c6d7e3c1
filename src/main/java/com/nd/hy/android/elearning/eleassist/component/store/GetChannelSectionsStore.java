/*
 * Singleton store for a channel's sections. It caches the full response under channel_sections_
 * plus the channel id, while callers of getChannelSections receive only the item list.
 */
package com.nd.hy.android.elearning.eleassist.component.store;

import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class GetChannelSectionsStore extends BaseStore {
    private static final GetChannelSectionsStore INSTANCE = new GetChannelSectionsStore();

    public static GetChannelSectionsStore get() {
        return INSTANCE;
    }

    public Observable<List<ChannelSectionVo>> getChannelSections(String channelId) {
        // save wraps the raw request before map, so the cache holds the whole
        // ChannelSectionsListVo that bindChannelSectionsListVo returns; e.g. channel 7 is stored
        // under channel_sections_7.
        return save("channel_sections_" + channelId, getApi().getChannelSections(channelId))
                .map(new Func1<ChannelSectionsListVo, List<ChannelSectionVo>>() {
                    @Override
                    public List<ChannelSectionVo> call(ChannelSectionsListVo sectionsListVo) {
                        // A null response becomes a null list instead of throwing.
                        return sectionsListVo == null ? null : sectionsListVo.getItems();
                    }
                });
    }

    public Observable<ChannelSectionsListVo> bindChannelSectionsListVo(String channelId) {
        return bind("channel_sections_" + channelId);
    }
}
