/*
 * Groups string keys and integer type codes as constants in nested interfaces. TOKEN, COMMON, MAIN
 * and DISCOVER each hold a KEY interface of string keys, and COMMON also holds a VALUE interface
 * of integer codes. Fields in an interface are implicitly public static final, so they can be read
 * without an instance. The empty nested interfaces (the REQUEST ones, ME.KEY and MAIN.VALUE) hold
 * no members.
 */
package com.zalvodex.api_lib.config;

public interface CommonConfig {

    interface TOKEN {
        interface KEY {
            /**
             * These four strings are only key names; the token timings stored under them are kept
             * elsewhere.
             */
            String EXPIREIN = "expireIn";
            String EXPIRE_TIME = "expireTime";
            String REFRESH_TOKEN_TIME = "refreshTokenTime";
            String TOKEN_TIME = "tokenLastTime";
        }
    }

    interface COMMON {
        interface KEY {
            /**
             * 接口参数version 不同版本标识
             */
            String APP_VERSION = "app_version";

            /**
             * SEARCH_SUB_TYPE's comment says it tells apart the result categories on the search
             * page; sub_type and type are separate keys from it.
             */
            String MYSONGS_SUB_TYPE = "sub_type";
            String SONG_DETAIL_TYPE = "type";

            /**
             * 搜索页面中不同分类的搜索结果类型标识
             */
            String SEARCH_SUB_TYPE = "search_sub_type";
        }

        interface VALUE {
            /**
             * Every code from 1 to 15 appears once, so any two of them compare unequal.
             */
            int CREATE_SONGS = 1;
            int COLLECT_SONGS = 2;
            int MYSONGS = 3;
            int SONG_LIST_DETAIL = 4;

            int RECOMMEND_SONGS = 5;
            int RECOMMEND_ELECT_SONGS = 6;
            int RECOMMEND_CHINA_SONGS = 7;
            int RECOMMEND_POP_SONGS = 8;
            int RECOMMEND_ROCK_SONGS = 9;
            int RECOMMEND_BALLAD_SONGS = 10;
            int CHARTS = 11;

            /**
             * SEARCH_MAIN through SEARCH_MAIN_ALBUM continue the numbering at 12 to 15 and do not
             * reuse any earlier code.
             */
            int SEARCH_MAIN = 12;
            int SEARCH_MAIN_SONG = 13;
            int SEARCH_MAIN_SONG_LIST = 14;
            int SEARCH_MAIN_ALBUM = 15;
        }


        interface REQUEST {

        }
    }

    interface ME {
        interface KEY {

        }

        interface REQUEST {

        }
    }


    interface MAIN {
        interface KEY {
            String KEY_USER_INFO = "user";
        }

        interface VALUE {

        }

        interface REQUEST {

        }
    }

    /**
     * 发现模块 数据配置
     */
    interface DISCOVER {
        interface KEY {

            /**
             * Two of the DISCOVER keys name list data and two name list ids.
             */
            String KEY_SONGS_LIST = "songs_list_data";
            String KEY_SONGS_LIST_ID = "songs_list_id";
            String KEY_LIKE_SONGS_LIST_ID = "like_songs_list_id";
            String KEY_CHARTS_LIST = "songs_charts_data";
        }

        interface REQUEST {

        }
    }
}
